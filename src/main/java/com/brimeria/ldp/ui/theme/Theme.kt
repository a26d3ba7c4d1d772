/*
 * Sets up the app's Compose theme: a light Material color set plus a second pair of text styles
 * shared through a composition local. LDPTheme builds a body style and a label style on each call
 * and provides them through LocalExtendedTypography. It then wraps content in MaterialTheme with
 * the given colors and the typography and shapes values named here, so content can read both the
 * extended and the Material styles.
 */
package com.brimeria.ldp.ui.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.brimeria.lib.R

val defaultColors: Colors = lightColors(
    primary = ColorOrange,
    primaryVariant = ColorPurple,
    secondary = ColorGreen,
    background = ColorBackground,
    onBackground = ColorDarkGrey
)

/**
 * The static local makes any change to the provided value recompose the whole provided subtree.
 * Outside LDPTheme, reads fall back to TextStyle.Default for both styles.
 */
val LocalExtendedTypography: ProvidableCompositionLocal<ExtendedTypography> = staticCompositionLocalOf {
    ExtendedTypography(TextStyle.Default, TextStyle.Default)
}

@Composable
fun LDPTheme(
    colors: Colors = defaultColors,
    content: @Composable () -> Unit,
) {
    // Both styles share this single regular font file; FontWeight.Bold on labelStyle is applied to it
    // rather than to a separate bold face.
    val robotoRegular = FontFamily(Font(R.font.roboto_regular))

    val textStyle = TextStyle(
        color = ColorText,
        fontSize = FontSize.text,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoRegular
    )

    val labelStyle = TextStyle(
        color = ColorGrey,
        fontSize = FontSize.label,
        fontWeight = FontWeight.Bold,
        fontFamily = robotoRegular
    )

    val extendedTypography = ExtendedTypography(textStyle, labelStyle)

    // The provider sits outside MaterialTheme, so content passed to MaterialTheme is inside its
    // scope.
    CompositionLocalProvider(LocalExtendedTypography provides extendedTypography) {
        MaterialTheme(
            colors = colors,
            typography = typography,
            shapes = shapes,
            content = content
        )
    }
}
