package com.brimeria.designsystem.foundation.color

interface ColorScheme {
    val primary: ColorPalette
    val secondary: ColorPalette
    /**
     * Implementations set neutralPalette; neutral only reads it back.
     */
    val neutralPalette: NeutralColorPalette

    /**
     * Short name the components read the neutral palette by.
     */
    val neutral: NeutralColorPalette
        get() = neutralPalette
}
