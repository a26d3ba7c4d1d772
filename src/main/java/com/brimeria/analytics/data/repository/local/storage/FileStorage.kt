package com.brimeria.analytics.data.repository.local.storage

/** One text file of the SDK. */
interface FileStorage {
    /** The file's text, or null when it does not exist yet. */
    fun read(): String?
    fun write(content: String)
}
