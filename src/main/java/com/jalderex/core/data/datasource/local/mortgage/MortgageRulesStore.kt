/*
 * Keeps the latest list of mortgage rules in its own Paper book. A read gives back the whole
 * stored list, or null if none has been saved.
 */
package com.jalderex.core.data.datasource.local.mortgage

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.mortgage.MortgageRule

import io.paperdb.Paper

internal class MortgageRulesStore : Store<List<MortgageRule>> {

    override fun read(): List<MortgageRule>? {
        return Paper.book(MORTGAGE_RULES_BOOK).read(MORTGAGE_RULES_BOOK_KEY, null)
    }

    override fun write(list: List<MortgageRule>?) {
        // An empty list is still written and replaces the old one; only null skips the write.
        list?.let {
            Paper.book(MORTGAGE_RULES_BOOK).write(MORTGAGE_RULES_BOOK_KEY, it)
        }
    }

    override fun clearCache() {
        Paper.book(MORTGAGE_RULES_BOOK).destroy()
    }

    companion object {
        const val MORTGAGE_RULES_BOOK = "mortgage_rules_book"
        const val MORTGAGE_RULES_BOOK_KEY = "mortgage_rules_book_key"
    }
}
