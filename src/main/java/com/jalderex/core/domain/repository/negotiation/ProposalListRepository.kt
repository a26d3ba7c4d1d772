package com.jalderex.core.domain.repository.negotiation

import com.jalderex.core.domain.entity.negotiation.ProposalListResponse

/**
 * The response is nullable; the caller builds the GraphQL request text beforehand.
 */
interface ProposalListRepository {
    /** Posts the filled GraphQL request (JSON text). */
    suspend fun getProposalList(query: String): ProposalListResponse?
}
