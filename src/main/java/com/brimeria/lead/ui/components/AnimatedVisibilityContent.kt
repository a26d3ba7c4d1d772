/*
 * Wraps caller content so it appears and disappears with a size change and a fade that run
 * together, each on a 300 ms tween.
 */
package com.brimeria.lead.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

@Composable
fun AnimatedVisibilityContent(visible: Boolean, content: @Composable () -> Unit) {
    // Exit mirrors enter with the same durations, so hiding takes as long as showing.
    AnimatedVisibility(
        visible = visible,
        enter =
            expandIn(animationSpec = tween(300)) + fadeIn(animationSpec = tween(300)),
        exit = shrinkOut(animationSpec = tween(300)) + fadeOut(animationSpec = tween(300))
    ) {
        content()
    }
}
