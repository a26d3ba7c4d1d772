package com.brimeria.zap.views.imagegallery.entity

/**
 * Width divided by height of the gallery images.
 */
enum class GalleryAspectRatio(val value: Float) {
    /**
     * 16/9 is about 1.78, so each image's height is its width divided by 1.78.
     */
    ASPECT_RATIO_16_9(16f / 9f)
}
