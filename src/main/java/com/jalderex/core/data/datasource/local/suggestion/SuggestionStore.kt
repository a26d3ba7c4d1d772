/*
 * Caches the suggestion list in its own Paper book under one key. A written list replaces the
 * stored one wholesale, and null writes are ignored.
 */
package com.jalderex.core.data.datasource.local.suggestion

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.filters.Suggestion

import io.paperdb.Paper

internal class SuggestionStore : Store<List<Suggestion>> {

    override fun read(): List<Suggestion>? {
        // The explicit type argument tells Paper what to deserialize, and the call returns null
        // when the key is absent.
        return Paper.book(SUGGESTION_BOOK).read<List<Suggestion>>(SUGGESTION_LIST_KEY)
    }

    override fun write(list: List<Suggestion>?) {
        list?.let {
            Paper.book(SUGGESTION_BOOK).write(SUGGESTION_LIST_KEY, it)
        }
    }

    override fun clearCache() {
        Paper.book(SUGGESTION_BOOK).destroy()
    }

    companion object {
        const val SUGGESTION_BOOK = "suggestion_book"
        const val SUGGESTION_LIST_KEY = "suggestion_key"
    }
}
