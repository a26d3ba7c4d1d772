/*
 * Wraps the repository's official-store lookup for an account in a cold flow that emits once per
 * collection, giving null when the response is absent.
 */
package com.jalderex.core.domain.interactor.officialstore

import com.jalderex.core.domain.entity.officialstore.OfficialStoreData
import com.jalderex.core.domain.repository.ListingRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetOfficialStoreDataInteractor (
    private val listingRepository: ListingRepository
) {

    fun execute(accountId: String): Flow<OfficialStoreData?> {
        return flow {
            val officialStoreResponse = listingRepository.getOfficialStore(accountId)
            emit(officialStoreResponse?.officialStoreData)
        }
    }

}
