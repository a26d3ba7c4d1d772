/*
 * Text styles of the views theme: the listing card's typography set, plus field, error, chip,
 * circle and title styles.
 */
package com.brimeria.zap.views.common.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Text styles of the listing card parts.
 */
class CardTypography(
    val headline: TextStyle,
    val subtitle1: TextStyle,
    val body1: TextStyle,
    val body2: TextStyle,
    val caption: TextStyle,
    val counter: TextStyle
)

/**
 * A single shared instance. counter leaves the font size unspecified, so its size comes from
 * elsewhere, such as an explicit fontSize argument or the inherited style.
 */
val typography = CardTypography(
    headline = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, lineHeight = 24.sp),
    subtitle1 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp),
    body1 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp),
    body2 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp),
    caption = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, lineHeight = 16.sp),
    counter = TextStyle(fontWeight = FontWeight.Bold)
)

/**
 * Field, error, chip and circle styles set no line height, so the font's default height for each
 * size applies.
 */
object AppTypography {
    val fieldText = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val errorText = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val chipLabel = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
    val circleLabel = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold)
}

object TypographyToken {
    val titleToken = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold, lineHeight = 24.sp)
}

/**
 * A different object from the lead library's FontSize. Its 20.sp matches the headline size.
 */
object FontSize {
    val counter: TextUnit = 20.sp
}
