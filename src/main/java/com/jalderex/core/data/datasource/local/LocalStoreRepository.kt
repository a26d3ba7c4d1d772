/*
 * Typed wrapper over a Store. Every read and write goes straight to the store, with no in-memory
 * copy.
 */
package com.jalderex.core.data.datasource.local

import com.jalderex.core.data.datasource.local.store.Store

/** Reads and writes one value through its store. */
open class LocalStoreRepository<T>(private val store: Store<T>) {

    /**
     * The JvmName annotations keep this property's accessors from clashing on the JVM with
     * getResponse and setResponse below.
     */
    var response: T?
        @JvmName("readResponse") get() = store.read()
        @JvmName("writeResponse") set(value) = store.write(value)

    fun getResponse(): T? = response

    fun setResponse(value: T?) {
        response = value
    }

    fun clearCache() = store.clearCache()
}
