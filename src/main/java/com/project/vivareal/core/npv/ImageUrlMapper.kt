/*
 * Fills the {action}, {width} and {height} placeholders of an image URL template to request a
 * resized image, either at a fixed default size or as a 200×200 thumbnail.
 */
package com.project.vivareal.core.npv

object ImageUrlMapper {

    private const val ACTION = "fit-in"
    private const val DEFAULT_WIDTH = 870
    private const val DEFAULT_HEIGHT = 653

    /**
     * Every occurrence of each placeholder is replaced, and a URL without placeholders comes back
     * unchanged.
     */
    fun buildResizedUrl(url: String, width: Int, height: Int): String {
        return url
            .replace("{action}", ACTION)
            .replace("{width}", width.toString())
            .replace("{height}", height.toString())
    }

    fun withDefaultSize(url: String): String {
        return buildResizedUrl(url, DEFAULT_WIDTH, DEFAULT_HEIGHT)
    }

    fun withThumbnailSize(url: String): String {
        return buildResizedUrl(url, 200, 200)
    }
}
