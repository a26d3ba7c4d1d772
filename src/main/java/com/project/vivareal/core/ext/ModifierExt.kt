/*
 * Calls a callback once per placed element, the first time a layout pass finds its laid-out size
 * wholly inside the window.
 */
package com.project.vivareal.core.ext

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned

/** Calls [onVisible] once, the first time the whole of the element is inside the window. */
fun Modifier.onViewFullyVisibile(onVisible: () -> Unit): Modifier = composed {
    // Kept per element by composed and remember, so later layout passes do not report it again.
    val reported = remember { mutableStateOf(false) }
    onGloballyPositioned { coordinates ->
        val bounds = coordinates.boundsInWindow()
        // The window bounds are clipped to the window, so any edge outside shrinks them: a 300 px
        // tall element with 120 px below the screen gets height 180, not 300.
        val fullyVisible = coordinates.size.width > 0 && coordinates.size.height > 0 &&
            bounds.width.toInt() == coordinates.size.width && bounds.height.toInt() == coordinates.size.height
        if (fullyVisible && !reported.value) {
            reported.value = true
            onVisible()
        }
    }
}
