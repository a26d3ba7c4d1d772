package com.brimeria.zap.views.galleryzoomable

import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import kotlin.math.abs

private class TouchSlop(val slop: Float) {
	var cumulativeZoom = 1f
	var cumulativePan = Offset.Zero
	var slopExceeded = false

	/**
	 * Once the slop is exceeded the result stays true, so a gesture is never re-gated mid-stream.
	 */
	fun checkSlop(event: PointerEvent): Boolean {
		if (slopExceeded) return true

		cumulativeZoom *= event.calculateZoom()
		cumulativePan += event.calculatePan()

		// Zoom is turned into pixels by scaling it with the centroid size, e.g. zoom 1.1 at size
		// 200 gives 20, comparable with the pan distance.
		val changeInZoom = abs(1 - cumulativeZoom) * event.calculateCentroidSize(useCurrent = true)
		val changeInPan = cumulativePan.getDistance()

		slopExceeded = changeInZoom > slop || changeInPan > slop

		return slopExceeded
	}
}
