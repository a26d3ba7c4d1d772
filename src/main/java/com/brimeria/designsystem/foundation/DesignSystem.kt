/*
 * Installs the theme through static composition locals and reads it back. The DesignSystem
 * composable picks the colour scheme, text colours and shadow from darkTheme and builds the
 * typography set from the two font families. It provides all of these, with new default token
 * objects, to its content. The DesignSystem object's getters then read those locals from any
 * composable below it. The colour, text colour, typography, shadow and icon locals have no default
 * and throw when read outside a provider. Spacing, radius, width and opacity fall back to default
 * instances.
 */
package com.brimeria.designsystem.foundation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.FontFamily
import com.brimeria.designsystem.foundation.border.Radius
import com.brimeria.designsystem.foundation.border.Width
import com.brimeria.designsystem.foundation.color.ColorPalette
import com.brimeria.designsystem.foundation.color.ColorScheme
import com.brimeria.designsystem.foundation.color.Colors
import com.brimeria.designsystem.foundation.color.TextColors
import com.brimeria.designsystem.foundation.color.internal.FoundationDarkColorScheme
import com.brimeria.designsystem.foundation.color.internal.FoundationLightColorScheme
import com.brimeria.designsystem.foundation.icon.IconLibrary
import com.brimeria.designsystem.foundation.opacity.Opacity
import com.brimeria.designsystem.foundation.shadow.Shadow
import com.brimeria.designsystem.foundation.spacing.Spacing
import com.brimeria.designsystem.foundation.typography.Typography
import com.brimeria.designsystem.foundation.typography.TypographySet

/**
 * The default throws the light scheme's not-provided error, so reading the scheme with no
 * DesignSystem above fails at the read instead of drawing with some palette.
 */
internal val LocalColorScheme = staticCompositionLocalOf<ColorScheme> {
    throw FoundationLightColorScheme.notProvidedException
}
internal val LocalTextColors = staticCompositionLocalOf<TextColors> { throw TextColors.notProvidedException }
internal val LocalTypographySet = staticCompositionLocalOf<TypographySet> { throw TypographySet.notProvidedError }
internal val LocalShadow = staticCompositionLocalOf<Shadow> { throw Shadow.notProvidedException }
internal val LocalIconLibrary = staticCompositionLocalOf<IconLibrary> { throw IconLibrary.notProvidedException }
/**
 * Unlike the locals above, these four default to newly built instances, so they resolve even
 * without a provider.
 */
internal val LocalSpacing = staticCompositionLocalOf { Spacing() }
internal val LocalRadius = staticCompositionLocalOf { Radius() }
internal val LocalWidth = staticCompositionLocalOf { Width() }
internal val LocalOpacity = staticCompositionLocalOf { Opacity() }

/**
 * The non-colour tokens of the current theme.
 */
class Tokens(
    val spacing: Spacing,
    val radius: Radius,
    val width: Width,
    val opacity: Opacity,
    val shadow: Shadow
)

/**
 * Reads the tokens of the nearest enclosing DesignSystem theme; outside one, the colours,
 * typography and shadows throw their "not provided" error.
 */
object DesignSystem {
    val color: ColorScheme
        @Composable @ReadOnlyComposable get() = LocalColorScheme.current

    val colors: Colors
        /**
         * Builds a new Colors wrapper around the provided text colours on every read.
         */
        @Composable @ReadOnlyComposable get() = Colors(text = LocalTextColors.current)

    /**
     * The typography in the primary font family.
     */
    val typography: Typography
        @Composable @ReadOnlyComposable get() = LocalTypographySet.current.primary

    val icons: IconLibrary
        @Composable @ReadOnlyComposable get() = LocalIconLibrary.current

    val tokens: Tokens
        /**
         * Assembles a new Tokens on every read. LocalShadow has no default, so this getter throws
         * outside a provider even though the other four fields would resolve.
         */
        @Composable @ReadOnlyComposable get() = Tokens(
            spacing = LocalSpacing.current,
            radius = LocalRadius.current,
            width = LocalWidth.current,
            opacity = LocalOpacity.current,
            shadow = LocalShadow.current
        )
}

/**
 * Provides the design system to [content]: the light or dark palettes after [darkTheme], the two
 * font families and the default tokens.
 */
@Suppress("LongParameterList")
@Composable
fun DesignSystem(
    darkTheme: Boolean,
    primaryLight: ColorPalette,
    primaryDark: ColorPalette,
    secondaryLight: ColorPalette,
    secondaryDark: ColorPalette,
    primaryFontFamily: FontFamily,
    secondaryFontFamily: FontFamily,
    content: @Composable () -> Unit
) {
    // Not remembered: a new scheme object is built on every recomposition of this function, unlike
    // the typography set below.
    val colorScheme: ColorScheme = if (darkTheme) {
        FoundationDarkColorScheme(primary = primaryDark, secondary = secondaryDark)
    } else {
        FoundationLightColorScheme(primary = primaryLight, secondary = secondaryLight)
    }
    // Keyed on both families, so the set is rebuilt only when either family changes.
    val typographySet = remember(primaryFontFamily, secondaryFontFamily) {
        TypographySet(primaryFontFamily = primaryFontFamily, secondaryFontFamily = secondaryFontFamily)
    }
    // In dark theme the transparent shadow and dark text colours are provided. The icon library
    // and the four token objects are created anew on every recomposition.
    CompositionLocalProvider(
        LocalColorScheme provides colorScheme,
        LocalTextColors provides if (darkTheme) TextColors.dark else TextColors.light,
        LocalTypographySet provides typographySet,
        LocalShadow provides if (darkTheme) Shadow.transparentShadow else Shadow.defaultShadow,
        LocalIconLibrary provides IconLibrary(),
        LocalSpacing provides Spacing(),
        LocalRadius provides Radius(),
        LocalWidth provides Width(),
        LocalOpacity provides Opacity(),
        content = content
    )
}
