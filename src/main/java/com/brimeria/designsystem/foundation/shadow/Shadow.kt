/*
 * Builds an elevation scale of Compose shadows from one color. Levels 1 to 5 fall downward with
 * growing offset and blur, the inverse levels mirror them upward, and level 0 is empty.
 */
package com.brimeria.designsystem.foundation.shadow

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

/**
 * As a data class, equals and copy use only shadowColor, and copy rebuilds every level.
 */
data class Shadow(
    val shadowColor: Color,
) {
    /**
     * The fully qualified name avoids a clash with this class's own name. This level ignores
     * shadowColor and, with zero offset and blur, draws nothing.
     */
    val shadow0 = androidx.compose.ui.graphics.Shadow(color = Color.Unspecified, offset = Offset(0f, 0f), blurRadius = 0f)
    val shadow1 = androidx.compose.ui.graphics.Shadow(color = shadowColor, offset = Offset(0f, 1f), blurRadius = 1f)
    val shadow2 = androidx.compose.ui.graphics.Shadow(color = shadowColor, offset = Offset(0f, 3f), blurRadius = 4f)
    val shadow3 = androidx.compose.ui.graphics.Shadow(color = shadowColor, offset = Offset(0f, 6f), blurRadius = 10f)
    val shadow4 = androidx.compose.ui.graphics.Shadow(color = shadowColor, offset = Offset(0f, 9f), blurRadius = 12f)
    val shadow5 = androidx.compose.ui.graphics.Shadow(color = shadowColor, offset = Offset(0f, 12f), blurRadius = 17f)

    /**
     * Each inverse level keeps the blur of its matching level and negates the y offset, so level 3
     * becomes (0, -6) with blur 10.
     */
    val inverseShadow1 = androidx.compose.ui.graphics.Shadow(color = shadowColor, offset = Offset(0f, -1f), blurRadius = 1f)
    val inverseShadow2 = androidx.compose.ui.graphics.Shadow(color = shadowColor, offset = Offset(0f, -3f), blurRadius = 4f)
    val inverseShadow3 = androidx.compose.ui.graphics.Shadow(color = shadowColor, offset = Offset(0f, -6f), blurRadius = 10f)
    val inverseShadow4 = androidx.compose.ui.graphics.Shadow(color = shadowColor, offset = Offset(0f, -9f), blurRadius = 12f)
    val inverseShadow5 = androidx.compose.ui.graphics.Shadow(color = shadowColor, offset = Offset(0f, -12f), blurRadius = 17f)

    companion object {
        // ARGB 0x29000000 is black at alpha 41/255, about 16%. transparentShadow uses alpha 0, so
        // its levels draw nothing.
        val defaultShadow = Shadow(Color(0x29000000))
        val transparentShadow = Shadow(Color(0))

        internal val notProvidedException = Throwable("Shadow not provided.")
    }
}
