package com.project.vivareal.commons.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material.Colors as MaterialColors

val PrimaryTextColor = Color(0xFF1F2329)
val SecondaryTextColor = Color(0xFF6B7380)
/**
 * Same colour as PrimaryTextColor, but kept apart so the stripe can change on its own.
 */
private val DiamondBackground = Color(0xFF1F2329)
private val DiamondText = Color(0xFFFFFFFF)
private val PlatinumStripe = Color(0xFF5B6C80)

/** The app's palette: the Material colours, also handed to the libraries that draw with the app's theme. */
object Colors {
    // Built once; palette() and theme() return this same object, so the scheduler's screens follow
    // any change made here.
    private val palette = lightColors(
        primary = Color(0xFF0F6BDC),
        primaryVariant = Color(0xFF0A4FA6),
        secondary = Color(0xFFF26522),
        onPrimary = Color.White,
        onSurface = PrimaryTextColor,
    )

    fun palette(): MaterialColors = palette

    /** The palette the scheduler's screens are drawn with. */
    fun theme(): MaterialColors = palette
}

/** Background and text of the premiere-1 (diamond) stripe. */
val MaterialColors.diamondBackground: Color get() = DiamondBackground
val MaterialColors.diamondText: Color get() = DiamondText

/**
 * Reads no composition state, so every screen gets the same value.
 */
@Composable
fun platinumStripeColor(): Color = PlatinumStripe

@Composable
fun defaultTextColor(): Color = PrimaryTextColor

val AppShapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(8.dp),
    large = RoundedCornerShape(16.dp),
)
