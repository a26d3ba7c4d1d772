/*
 * Returns the deep-link filter glossary, fetching it once and then serving the stored copy.
 * Nothing here refreshes it, so only clearing the store forces a new download.
 */
package com.jalderex.core.data.repository.filter

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.cloud.filter.FirebasePublicStorageServices
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.repository.filter.DeeplinkFilterRepository

/** The deep-link filter glossary: cache, then public storage. */
internal class DeeplinkFilterRepositoryImpl(
    private val cloud: FirebasePublicStorageServices,
    private val localStore: LocalStoreRepository<Map<String, String>>,
    private val client: Client
) : DeeplinkFilterRepository {
    /**
     * An empty map is not null, so it is cached as well and will not trigger another fetch.
     */
    override suspend fun getDeeplinkFilterGlossary(): Map<String, String> =
        localStore.getResponse() ?: cloud.getDeeplinkFilterGlossary().also { localStore.setResponse(it) }
}
