package com.brimeria.zap.views.common.ui.theme

import androidx.compose.ui.graphics.Color

val Primary = Color(0xFF1D5FC9)
val PrimaryVariant = Color(0xFF164AA0)
val Secondary = Color(0xFFD9480F)
val ErrorColor = Color(0xFFC62828)
val TextColor = Color(0xFF1F2329)
val BorderColor = Color(0xFFD5D9DE)

/**
 * Text in the brand colour, for highlighted values.
 */
val textPrimary = Primary

/**
 * Regular dark text of the listing card.
 */
val textSecondary = Color(0xFF3C4453)

/**
 * Plain functions, not composables: they read no theme and always return the same colour.
 */
fun iconColor(): Color = Color(0xFF5B6472)

fun white(): Color = Color.White
