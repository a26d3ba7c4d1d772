package com.jalderex.core.data.datasource.cloud.negotiation

import com.jalderex.core.domain.entity.negotiation.ProposalListResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/** The GraphQL endpoint that lists the user's proposals. */
interface ProposalListCloudRepository {

    /**
     * The body is a complete GraphQL request that the caller builds as a raw RequestBody.
     */
    @POST("graphql")
    suspend fun getProposalList(@Body query: RequestBody): ProposalListResponse?
}
