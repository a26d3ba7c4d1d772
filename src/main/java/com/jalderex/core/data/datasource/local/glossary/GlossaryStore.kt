/*
 * Keeps a single Glossary in the Paper book named glossary. Each non-null write overwrites it, and
 * clearCache drops the whole book.
 */
package com.jalderex.core.data.datasource.local.glossary

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.glossary.Glossary

import io.paperdb.Paper

internal class GlossaryStore : Store<Glossary> {

    override fun read(): Glossary? {
        return Paper.book(BOOK_GLOSSARY).read(BOOK_GLOSSARY_KEY, null)
    }

    override fun write(glossary: Glossary?) {
        // A null input leaves the stored glossary as it is and does not clear it.
        glossary?.let {
            Paper.book(BOOK_GLOSSARY).write(BOOK_GLOSSARY_KEY, it)
        }
    }

    override fun clearCache() {
        Paper.book(BOOK_GLOSSARY).destroy()
    }

    companion object {
        const val BOOK_GLOSSARY = "glossary"
        const val BOOK_GLOSSARY_KEY = "glossaryKey"
    }
}
