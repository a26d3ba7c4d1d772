package com.jalderex.core.data.datasource.local.store

import io.paperdb.Paper

/** One value kept under a key of its own Paper book. */
internal open class PaperStore<T>(private val book: String, private val key: String) : Store<T> {
    /**
     * Null when the key was never written or was deleted.
     */
    override fun read(): T? = Paper.book(book).read(key, null)

    override fun write(value: T?) {
        // Null deletes the key, so read then returns null.
        if (value == null) Paper.book(book).delete(key) else Paper.book(book).write(key, value)
    }

    /**
     * Drops the whole book, every key in it.
     */
    override fun clearCache() {
        Paper.book(book).destroy()
    }
}
