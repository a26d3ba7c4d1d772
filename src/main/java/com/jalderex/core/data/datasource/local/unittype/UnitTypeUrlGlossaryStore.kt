/*
 * Stores a string-to-string map in a Paper book whose name and key constants are visible only in
 * this file.
 */
package com.jalderex.core.data.datasource.local.unittype

import com.jalderex.core.data.datasource.local.store.Store

import io.paperdb.Book
import io.paperdb.Paper

private const val BOOK_GLOSSARY = "unit_type_url_glossary_book"
private const val BOOK_GLOSSARY_KEY = "unit_type_url_glossary_book_key"

internal class UnitTypeUrlGlossaryStore : Store<Map<String, String>> {

    /**
     * The Book handle is created on first use and then reused by every later read, write and
     * clearCache.
     */
    private val glossaryBook: Book by lazy {
        Paper.book(BOOK_GLOSSARY)
    }

    override fun read(): Map<String, String>? {
        return glossaryBook.read(BOOK_GLOSSARY_KEY, null)
    }

    override fun write(map: Map<String, String>?) {
        map?.let {
            glossaryBook.write(BOOK_GLOSSARY_KEY, it)
        }
    }

    override fun clearCache() {
        // Removes every key in the book, not only the map entry.
        glossaryBook.destroy()
    }
}
