package com.jalderex.core.domain.repository.filter

/**
 * The glossary is a plain map, so a link word without an entry gets null from get.
 */
interface DeeplinkFilterRepository {
    /** The deep-link filter glossary: a link's filter word to its query key. */
    suspend fun getDeeplinkFilterGlossary(): Map<String, String>
}
