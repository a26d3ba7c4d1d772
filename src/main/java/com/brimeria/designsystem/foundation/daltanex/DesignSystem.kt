/*
 * Wraps Compose content in the shared DesignSystem theme. It passes a dark-theme flag together
 * with fixed primary and secondary palettes, each in a light and a dark variant, and two font
 * families. The internal overload always forces the light variant, while the public one follows
 * the caller or the device setting.
 */
package com.brimeria.designsystem.foundation.daltanex

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import com.brimeria.designsystem.foundation.DesignSystem
import com.brimeria.designsystem.foundation.daltanex.color.primary.PrimaryDarkColorPalette
import com.brimeria.designsystem.foundation.daltanex.color.primary.PrimaryLightColorPalette
import com.brimeria.designsystem.foundation.daltanex.color.secondary.SecondaryDarkColorPalette
import com.brimeria.designsystem.foundation.daltanex.color.secondary.SecondaryLightColorPalette
import com.brimeria.designsystem.foundation.daltanex.font.family.primaryFontFamily
import com.brimeria.designsystem.foundation.daltanex.font.family.secondaryFontFamily

/**
 * Inside this module, a call that passes only content resolves here, because Kotlin prefers the
 * overload that needs no default arguments. The result is always darkTheme = false.
 */
@Composable
internal fun DesignSystemTheme(
    content: @Composable () -> Unit
) = DesignSystemTheme(darkTheme = false, content)

/**
 * darkTheme defaults to the device's dark-mode setting, read at composition. Both font families
 * are obtained by calls made on every invocation.
 */
@Composable
fun DesignSystemTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) = DesignSystem(
    darkTheme,
    PrimaryLightColorPalette,
    PrimaryDarkColorPalette,
    SecondaryLightColorPalette,
    SecondaryDarkColorPalette,
    primaryFontFamily(),
    secondaryFontFamily(),
    content = content
)
