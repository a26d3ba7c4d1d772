package com.project.vivareal.commons.ui.theme

import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.material.Colors as MaterialColors

val PrimaryTextColor = Color(0xFF1F2329)
val SecondaryTextColor = Color(0xFF5B6472)

/** The app's palettes: [palette] for its own screens, [theme] for the libraries it hosts. */
object Colors {
    fun palette(): MaterialColors = lightColors(
        primary = Color(0xFF1D5FC9),
        primaryVariant = Color(0xFF164AA0),
        secondary = Color(0xFFD9480F),
        onPrimary = Color.White,
        onSurface = PrimaryTextColor,
    )

    fun theme(): MaterialColors = palette()
}

/** The diamond stripe: a dark band with light text. */
val MaterialColors.diamondBackground: Color get() = Color(0xFF2B2F36)
val MaterialColors.diamondText: Color get() = Color(0xFFF2F4F7)

@Composable
fun platinumStripeColor(): Color = Color(0xFF6B7280)

@Composable
fun defaultTextColor(): Color = PrimaryTextColor
