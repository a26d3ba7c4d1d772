/*
 * Light ColorScheme: the caller supplies the primary and secondary palettes, and the neutral
 * palette is always the light neutral one.
 */
package com.brimeria.designsystem.foundation.color.internal

import com.brimeria.designsystem.foundation.color.ColorPalette
import com.brimeria.designsystem.foundation.color.ColorScheme
import com.brimeria.designsystem.foundation.color.NeutralColorPalette
import com.brimeria.designsystem.foundation.color.internal.neutral.FoundationLightNeutralColorPalette

internal class FoundationLightColorScheme(
    override val primary: ColorPalette,
    override val secondary: ColorPalette,
) : ColorScheme {

    /**
     * The getter builds a new palette object on every read; nothing is cached.
     */
    override val neutralPalette: NeutralColorPalette
        get() = FoundationLightNeutralColorPalette()

    companion object {
        // One Throwable shared by every use, with a stack trace recorded once when the companion
        // initializes.
        internal val notProvidedException = Throwable("Foundation Light Color Scheme not provided.")
    }
}
