/*
 * Holds the library's fixed colours, which stay the same in any theme, next to three composable
 * getters that read the current MaterialTheme and so follow the host's theme.
 */
package com.brimeria.ldp.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val ColorOrange = Color(0xFFF26722)
val ColorPurple = Color(0xFF6A1B9A)
val ColorGreen = Color(0xFF2E7D32)
val ColorBackground = Color(0xFFF5F5F5)
val ColorDarkGrey = Color(0xFF333333)
val ColorText = Color(0xFF3C3C3C)
val ColorGrey = Color(0xFF757575)
val DisabledButtonColor = Color(0xFFBDBDBD)
val TitleTextColor = Color(0xFF212121)
val DescriptionTextColor = Color(0xFF616161)
val SecondaryTextColor = Color(0xFF757575)
val TitleColor = Color(0xFF1A1A1A)
val InactiveColor = Color(0xFFD6D6D6)
val BorderColor = Color(0xFFE0E0E0)

/**
 * onSurface at 12% alpha, so the divider follows whatever the surface colour is.
 */
@Composable
fun dividerColor(): Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f)

@Composable
fun textColor(): Color = MaterialTheme.colors.onBackground

@Composable
fun getBackground(): Color = MaterialTheme.colors.background
