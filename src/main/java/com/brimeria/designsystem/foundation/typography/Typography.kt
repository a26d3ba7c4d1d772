/*
 * Groups the text-style families that share one font family, building each lazily on first read
 * and reusing it afterwards, so unread styles are never constructed.
 */
package com.brimeria.designsystem.foundation.typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import com.brimeria.designsystem.foundation.typography.style.BodyStyle
import com.brimeria.designsystem.foundation.typography.style.CaptionStyle
import com.brimeria.designsystem.foundation.typography.style.DisplayStyle
import com.brimeria.designsystem.foundation.typography.style.OverlineStyle
import com.brimeria.designsystem.foundation.typography.style.SubtitleStyle
import com.brimeria.designsystem.foundation.typography.style.TitleStyle

/**
 * Equality, hashCode and copy use only fontFamily; a copy with another family gets its own fresh,
 * unbuilt styles.
 */
data class Typography(
    val fontFamily: FontFamily
) {
    val display: DisplayStyle by lazy { DisplayStyle(fontFamily = fontFamily) }
    val title: TitleStyle by lazy { TitleStyle(fontFamily = fontFamily) }
    val subtitle: SubtitleStyle by lazy { SubtitleStyle(fontFamily = fontFamily) }
    val body: BodyStyle by lazy { BodyStyle(fontFamily = fontFamily) }
    val caption: CaptionStyle by lazy { CaptionStyle(fontFamily = fontFamily) }
    /**
     * Keeps only the regular TextStyle of the overline group, not the group object.
     */
    val overline: TextStyle by
        lazy { OverlineStyle(fontFamily = fontFamily).regular }
}
