/*
 * Turns the server's glossary JSON into a Glossary with jsonToGlossary and caches the mapped
 * result. Mapping therefore runs only when the glossary is fetched, never on a cache hit.
 */
package com.jalderex.core.data.repository.glossary

import com.jalderex.core.data.datasource.cloud.glossary.GlossaryService
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.glossary.Glossary
import com.jalderex.core.domain.mapper.jsonToGlossary
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import io.reactivex.Single

/** The glossary from the local cache, else from the server (then cached). */
internal class GlossaryRepositoryImpl(
    private val glossaryService: GlossaryService,
    private val localStore: LocalStoreRepository<Glossary>
) : GlossaryRepository {
    override suspend fun getGlossary(force: Boolean): Glossary =
        localStore.getResponse()?.takeUnless { force }
            ?: jsonToGlossary(glossaryService.getGlossary()).also { localStore.setResponse(it) }

    /**
     * The cache is checked when this method is called, not when the Single is subscribed. A failed
     * fetch, or an exception thrown while mapping, becomes the Single's error.
     */
    override fun getGlossaryLegacy(force: Boolean): Single<Glossary> =
        localStore.getResponse()?.takeUnless { force }?.let { Single.just(it) }
            ?: glossaryService.getGlossaryLegacy().map { jsonToGlossary(it).also { glossary -> localStore.setResponse(glossary) } }

    /**
     * Never uses the network; it returns an empty Glossary when nothing has been cached.
     */
    override fun getCachedGlossary(): Glossary = localStore.getResponse() ?: Glossary()
}
