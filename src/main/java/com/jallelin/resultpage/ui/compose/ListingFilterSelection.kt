/*
 * Renders the result-page header as one full-width line of text, with a bold lead followed by
 * regular text. Both parts come from the filter selection config, given the business type and the
 * total result count. They are joined into one annotated string, so they wrap as a single
 * paragraph.
 */
package com.jallelin.resultpage.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jallelin.resultpage.domain.BusinessType
import com.jallelin.resultpage.domain.FilterSelectionConfig
import com.jallelin.resultpage.ui.theme.FontSize
import com.jallelin.resultpage.ui.theme.SpaceSize
import com.jallelin.resultpage.ui.theme.neutralDark28

@Composable
fun FilterSelectionStatus(
    resultTotalCount: Int,
    businessType: BusinessType,
    filterSelectionConfig: FilterSelectionConfig,
) {
    // The config returns a two-part value: the first part becomes the bold span and the second the
    // plain tail.
    val (bold, regular) = filterSelectionConfig.headerConfigToHeaderText(businessType, resultTotalCount)
    Text(text = buildAnnotatedString {
        // Only text appended inside this block gets the bold weight, and the style ends when the
        // block closes.
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
            append(bold)
        }
        append(regular)
    },
        modifier = Modifier
                .fillMaxWidth()
                .testTag("header")
                .padding(
                        start = SpaceSize.mediumSpaceSize,
                        top = SpaceSize.mediumSpaceSize,
                        end = SpaceSize.mediumSpaceSize,
                        bottom = 0.dp),
        color = neutralDark28,
        fontSize = FontSize.largeFontSize,
        lineHeight = 28.sp)
}
