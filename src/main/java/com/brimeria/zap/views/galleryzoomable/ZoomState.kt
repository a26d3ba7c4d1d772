package com.brimeria.zap.views.galleryzoomable

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import kotlin.math.max
import kotlin.math.min

/**
 * Scale and offset of an image fitted into its layout. Offsets are measured from the layout centre
 * and kept so that a zoomed image never leaves a gap at the layout edges.
 */
@Stable
class ZoomState(private val maxScale: Float = 5f) {
    var scale by mutableFloatStateOf(1f)
        private set
    var offsetX by mutableFloatStateOf(0f)
        private set
    var offsetY by mutableFloatStateOf(0f)
        private set

    private var layoutSize = Size.Zero
    private var imageSize = Size.Unspecified

    fun updateImageSize(size: Size) {
        imageSize = size
        clampOffset()
    }

    internal fun updateLayoutSize(size: Size) {
        layoutSize = size
        clampOffset()
    }

    /**
     * Zooms by [zoom] around [centroid] (relative to the layout centre), then moves by [pan].
     */
    internal fun applyGesture(pan: Offset, zoom: Float, centroid: Offset) {
        // Scale stays between 1 (fitted, no zooming out) and maxScale.
        val newScale = (scale * zoom).coerceIn(1f, maxScale)
        val ratio = newScale / scale
        // Keeps the point under the centroid fixed while scaling, then adds the pan; for example,
        // offset 0, centroid 100 and ratio 2 give offset -100.
        offsetX = centroid.x - (centroid.x - offsetX) * ratio + pan.x
        offsetY = centroid.y - (centroid.y - offsetY) * ratio + pan.y
        scale = newScale
        clampOffset()
    }

    private fun clampOffset() {
        val fitted = fittedImageSize()
        // Half the amount by which the scaled image exceeds the layout, or zero when it fits; for
        // example, fitted width 400, scale 2 and layout 400 give 200.
        val maxX = max(0f, (fitted.width * scale - layoutSize.width) / 2)
        val maxY = max(0f, (fitted.height * scale - layoutSize.height) / 2)
        offsetX = offsetX.coerceIn(-maxX, maxX)
        offsetY = offsetY.coerceIn(-maxY, maxY)
    }

    private fun fittedImageSize(): Size {
        // Without a known positive image size, the image is taken to fill the layout exactly.
        if (!imageSize.isSpecified || imageSize.width <= 0f || imageSize.height <= 0f) return layoutSize
        // The smaller ratio, so the whole image fits inside the layout.
        val fit = min(layoutSize.width / imageSize.width, layoutSize.height / imageSize.height)
        return Size(imageSize.width * fit, imageSize.height * fit)
    }
}
