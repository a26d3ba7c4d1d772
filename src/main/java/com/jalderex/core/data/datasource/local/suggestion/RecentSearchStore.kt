/*
 * Holds the recent-search list in a Paper book. Each non-null write replaces the whole list, and
 * clearCache deletes the book.
 */
package com.jalderex.core.data.datasource.local.suggestion

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.suggestion.RecentSearch

import io.paperdb.Paper

internal class RecentSearchStore : Store<List<RecentSearch>> {

    override fun read(): List<RecentSearch>? {
        // This read call passes no default value, and a missing key gives null.
        return Paper.book(RECENT_SEARCH_BOOK)
            .read<List<RecentSearch>>(RECENT_SEARCH_KEY)
    }

    override fun write(list: List<RecentSearch>?) {
        list?.let {
            Paper.book(RECENT_SEARCH_BOOK).write(RECENT_SEARCH_KEY, it)
        }
    }

    override fun clearCache() {
        Paper.book(RECENT_SEARCH_BOOK).destroy()
    }

    companion object {
        const val RECENT_SEARCH_BOOK = "recent_search_book"
        const val RECENT_SEARCH_KEY = "recent_search_key"
    }
}
