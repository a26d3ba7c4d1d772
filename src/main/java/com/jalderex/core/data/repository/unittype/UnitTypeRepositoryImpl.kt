/*
 * Reads the glossary from the local store unless a refresh is forced. On a miss or a forced
 * refresh it fetches from public storage and writes the fetched map back.
 */
package com.jalderex.core.data.repository.unittype

import com.jalderex.core.data.datasource.cloud.filter.FirebasePublicStorageServices
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.repository.unittype.UnitTypeRepository

/** The unit-type URL glossary: cache, then public storage. */
internal class UnitTypeRepositoryImpl(
    private val cloud: FirebasePublicStorageServices,
    private val localStore: LocalStoreRepository<Map<String, String>>
) : UnitTypeRepository {
    /**
     * Returns an empty map when nothing is stored and never reaches the network.
     */
    override fun getCachedUnitTypeUrlGlossary(): Map<String, String> = localStore.getResponse().orEmpty()

    /**
     * With force true, takeUnless discards the stored map, so the fetch always runs. With force
     * false, a stored map is returned even when it is empty.
     */
    override suspend fun getUnitTypeUrlGlossary(force: Boolean): Map<String, String> =
        localStore.getResponse()?.takeUnless { force }
            ?: cloud.getUnitTypeUrlGlossary().also { localStore.setResponse(it) }
}
