/*
 * Named colors declared as constants for the result page's theme package.
 */
package com.jallelin.resultpage.ui.theme

import androidx.compose.ui.graphics.Color

val primaryColor = Color(0xFF1D5FC9)
val primaryVariant = Color(0xFF164AA0)
val primaryColorDark = Color(0xFF0F3878)
val backgroundGray = Color(0xFFF2F4F7)
val onBackground = Color(0xFF1F2329)
val neutralDark28 = Color(0xFF3C4453)
