/*
 * What a gallery event is about; values repeat the constant names.
 */
package com.jalderex.madmetrics.model.consumers

enum class GallerySubject(val value: String) {
    PHOTO("PHOTO"),
    VIDEO("VIDEO")
}
