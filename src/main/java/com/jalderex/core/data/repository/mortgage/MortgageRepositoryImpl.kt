/*
 * Returns mortgage rules, fetching them once from public storage and then serving the stored list
 * until the store is cleared.
 */
package com.jalderex.core.data.repository.mortgage

import com.jalderex.core.data.datasource.cloud.filter.FirebasePublicStorageServices
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.mortgage.MortgageRule
import com.jalderex.core.domain.repository.mortgage.MortgageRepository

/** Mortgage rules: cache, then public storage. */
internal class MortgageRepositoryImpl(
    private val cloud: FirebasePublicStorageServices,
    private val localStore: LocalStoreRepository<List<MortgageRule>>
) : MortgageRepository {
    /**
     * A failed fetch throws, and nothing is cached.
     */
    override suspend fun getMortgageRules(): List<MortgageRule>? =
        localStore.getResponse() ?: cloud.getMortgageRules().also { localStore.setResponse(it) }
}
