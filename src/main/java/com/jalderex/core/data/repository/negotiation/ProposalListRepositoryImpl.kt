/*
 * Wraps the query string, unchanged, as an application/json request body and returns the cloud
 * source's proposal list. The result can be null. Nothing here parses or validates the query.
 */
package com.jalderex.core.data.repository.negotiation

import com.jalderex.core.data.datasource.cloud.negotiation.ProposalListCloudRepository
import com.jalderex.core.domain.entity.negotiation.ProposalListResponse
import com.jalderex.core.domain.repository.negotiation.ProposalListRepository
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class ProposalListRepositoryImpl(
    private val cloud: ProposalListCloudRepository
) : ProposalListRepository {

    override suspend fun getProposalList(query: String): ProposalListResponse? =
        cloud.getProposalList(query.toRequestBody("application/json".toMediaType()))
}
