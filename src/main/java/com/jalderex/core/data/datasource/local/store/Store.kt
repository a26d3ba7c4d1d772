package com.jalderex.core.data.datasource.local.store

/** One persisted value (a Paper book or preferences entry). */
interface Store<T> {
    /**
     * Null when nothing is stored.
     */
    fun read(): T?

    fun write(value: T?)

    /**
     * Removes the stored value.
     */
    fun clearCache()
}
