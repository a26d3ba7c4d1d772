/*
 * Feeds layout size and gestures into a ZoomState and draws the content with its scale and
 * offsets. A fresh TouchSlop per gesture keeps summing zoom and pan until either passes the
 * platform slop. After that, each event's pan, zoom and centroid offset go to applyGesture.
 */
package com.brimeria.zap.views.galleryzoomable

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.toSize
import kotlin.math.abs

/**
 * slopExceeded latches: once true, later events skip the sums, so each gesture needs a fresh
 * instance.
 */
private class TouchSlop(val slop: Float) {
	var cumulativeZoom = 1f
	var cumulativePan = Offset.Zero
	var slopExceeded = false

	fun checkSlop(event: PointerEvent): Boolean {
		if (slopExceeded) return true

		cumulativeZoom *= event.calculateZoom()
		cumulativePan += event.calculatePan()

		// Zoom becomes pixels by scaling the centroid spread, so it is in the same units as pan.
		// For example, zoom 1.1 with spread 200 gives 0.1 * 200 = 20.
		val changeInZoom = abs(1 - cumulativeZoom) * event.calculateCentroidSize(useCurrent = true)
		val changeInPan = cumulativePan.getDistance()

		slopExceeded = changeInZoom > slop || changeInPan > slop

		return slopExceeded
	}
}

/**
 * Pinch to zoom and, once zoomed, drag to pan, both applied to [zoomState]. Nothing happens until
 * the gesture passes the touch slop, and an unzoomed drag is left to the parent (e.g. a pager).
 */
fun Modifier.zoomable(zoomState: ZoomState): Modifier = this
	.onSizeChanged { zoomState.updateLayoutSize(it.toSize()) }
	.pointerInput(zoomState) {
		awaitEachGesture {
			awaitFirstDown(requireUnconsumed = false)
			val touchSlop = TouchSlop(viewConfiguration.touchSlop)
			do {
				val event = awaitPointerEvent()
				// A change consumed elsewhere cancels the gesture and ends the loop.
				val canceled = event.changes.any { it.isConsumed }
				if (!canceled && touchSlop.checkSlop(event)) {
					val zoom = event.calculateZoom()
					if (zoom != 1f || zoomState.scale > 1f) {
						val centre = Offset(size.width / 2f, size.height / 2f)
						// The centroid is made relative to the layout centre. For example, a pinch
						// at (100, 300) in a 400x600 box gives (-100, 0).
						zoomState.applyGesture(event.calculatePan(), zoom, event.calculateCentroid(useCurrent = true) - centre)
						event.changes.forEach { if (it.positionChanged()) it.consume() }
					}
				}
			} while (!canceled && event.changes.any { it.pressed })
		}
	}
	.graphicsLayer {
		scaleX = zoomState.scale
		scaleY = zoomState.scale
		translationX = zoomState.offsetX
		translationY = zoomState.offsetY
	}
