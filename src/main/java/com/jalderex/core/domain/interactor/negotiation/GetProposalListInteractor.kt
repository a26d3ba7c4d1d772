/*
 * Builds a proposal-list query by filling paging numbers into a bundled JSON template, then
 * fetches it through the repository. A response counts as valid only when its
 * conciergeFindNegotiation data is present. Any failure reaches the caller as a negotiation
 * exception type, except cancellation.
 */
package com.jalderex.core.domain.interactor.negotiation

import com.jalderex.core.domain.entity.negotiation.ProposalListResponse
import com.jalderex.core.domain.entity.negotiation.exception.NegotiationGenericException
import com.jalderex.core.domain.entity.negotiation.exception.NegotiationHttpException
import com.jalderex.core.domain.entity.negotiation.exception.NegotiationIOException
import com.jalderex.core.domain.ext.readFile
import com.jalderex.core.domain.repository.negotiation.ProposalListRepository
import retrofit2.HttpException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

class GetProposalListInteractor (
    private val proposalListRepository: ProposalListRepository
){

    suspend fun execute(
        from: Int,
        size: Int
    ): ProposalListResponse {
        // Replaces every case-sensitive fromValue and sizeValue placeholder with the numbers as
        // text; from 20 and size 10 put 20 and 10 into the query.
        val query = readFile("conciergeFindNegotiation.json")
            .replace("fromValue", from.toString(), false)
            .replace("sizeValue", size.toString(), false)
        return try {
            val response = proposalListRepository.getProposalList(query)
            // The field is only checked, and the whole response is returned, so a missing data or
            // conciergeFindNegotiation counts as a null response.
            response?.data?.conciergeFindNegotiation?.let {
                response
            } ?: throw NegotiationGenericException("Response is null")
        } catch (error: Throwable) {
            // The "Response is null" exception thrown above is caught here too and rethrown as a
            // new generic exception with the same message. A cancellation passes through as is.
            when (error) {
                is CancellationException -> throw error

                is HttpException -> {
                    // Only the message is passed on; the original exception object is not handed
                    // to the new one.
                    throw NegotiationHttpException(error.message)
                }

                is IOException -> {
                    throw NegotiationIOException(error.message)
                }

                else -> {
                    throw NegotiationGenericException(error.message)
                }
            }
        }
    }
}
