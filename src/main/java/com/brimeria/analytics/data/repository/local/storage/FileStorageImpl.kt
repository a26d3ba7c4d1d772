package com.brimeria.analytics.data.repository.local.storage

import java.io.File

/** A file named [fileName] in the directory [path], replaced whole on each write. */
class FileStorageImpl(
    path: String,
    fileName: String = "brimeria_analytics_events.json",
) : FileStorage {
    private val file = File(path, fileName)

    override fun read(): String? = if (file.exists()) file.readText() else null

    /**
     * The rename replaces the file in one step, so a crash mid-write leaves the old text whole. If
     * the rename fails, the text is written in place.
     */
    override fun write(content: String) {
        file.parentFile?.mkdirs()
        val temp = File(file.path + ".tmp")
        temp.writeText(content)
        if (!temp.renameTo(file)) {
            file.writeText(content)
            temp.delete()
        }
    }
}
