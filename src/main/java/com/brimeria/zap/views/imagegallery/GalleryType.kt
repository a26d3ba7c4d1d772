package com.brimeria.zap.views.imagegallery

/**
 * CAROUSEL shows one image per page in a horizontal pager; LIST stacks the images in a column.
 */
enum class GalleryType {
    CAROUSEL,
    LIST
}
