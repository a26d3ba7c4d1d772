/*
 * Caches one amenities-categories response in its own Paper book under a fixed key, so read
 * returns the last non-null value written until clearCache deletes the book.
 */
package com.jalderex.core.data.datasource.local.glossary

import com.jalderex.core.data.datasource.cloud.entity.AmenitiesCategoriesResponse
import com.jalderex.core.data.datasource.local.store.Store

import io.paperdb.Paper

internal class AmenitiesCategoriesStore : Store<AmenitiesCategoriesResponse> {

    /**
     * Gives null when nothing has been written yet or after clearCache.
     */
    override fun read(): AmenitiesCategoriesResponse? =
        Paper.book(AMENITIES_CATEGORIES_BOOK).read(AMENITIES_CATEGORIES_BOOK_KEY, null)

    override fun write(response: AmenitiesCategoriesResponse?) {
        // A null response is skipped, so the earlier cached value stays in place.
        response?.let {
            Paper.book(AMENITIES_CATEGORIES_BOOK).write(AMENITIES_CATEGORIES_BOOK_KEY, it)
        }
    }

    override fun clearCache() {
        Paper.book(AMENITIES_CATEGORIES_BOOK).destroy()
    }

    companion object {
        const val AMENITIES_CATEGORIES_BOOK = "amenities_categories_book"
        const val AMENITIES_CATEGORIES_BOOK_KEY = "amenities_categories_book_key"
    }
}
