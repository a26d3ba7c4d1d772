package com.jalderex.core.domain.repository.glossary

import com.jalderex.core.domain.entity.glossary.Glossary
import io.reactivex.Single

interface GlossaryRepository {
    /** The cached glossary, or the server's when there is none or force is set. */
    suspend fun getGlossary(force: Boolean = false): Glossary

    /**
     * Rx form of getGlossary, with the same force default.
     */
    fun getGlossaryLegacy(force: Boolean = false): Single<Glossary>

    /**
     * Synchronous, and typed non-null, so callers always get a Glossary back.
     */
    fun getCachedGlossary(): Glossary
}
