package com.brimeria.designsystem.foundation.typography

import androidx.compose.ui.text.font.FontFamily

data class TypographySet(
    val primaryFontFamily: FontFamily,
    val secondaryFontFamily: FontFamily,
    val primary: Typography = Typography(fontFamily = primaryFontFamily),
    val secondary: Typography = Typography(fontFamily = secondaryFontFamily)
) {

    companion object {
        /**
         * One shared Throwable, so its stack trace always points at companion
         * initialisation.
         */
        val notProvidedError = Throwable("Typography not provided.")
    }

}
