package com.brimeria.zap.views.carousel.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle

import com.brimeria.zap.views.common.ui.theme.SpaceSize
import com.brimeria.zap.views.common.ui.theme.TypographyToken

/**
 * A horizontally scrolling list that lays out a list of composables.
 * The overall layout structure is as follows:
 *
 * ```
 *    -- Optional Section Title --
 *    Item 1  Item 2  ...  Item N
 * ```
 *
 * The section title is optional. If it is null, no title row will be displayed.
 * Nothing is displayed when [composableItems] is empty.
 *
 * The width of each item is taken from [BoxWithConstraints] and scaled by [itemFraction].
 *
 * @param modifier the modifier to apply the component.
 * @param composableItems List of composables that will be laid out horizontally.
 * @param title The text display in the first row. If null no row will be added.
 * @param contentDescription accessibility content description for content of the carousel,
 * it must be set in order to send content description to Talkback.
 * @param titleColor the color of the title
 * @param backgroundColor the color of the component background
 * @param titleStyle a [TextStyle] with the title style
 * @param itemFraction A float used in [BoxWithConstraints] width modifier to items
 */
@Composable
fun HorizontalList(
    modifier: Modifier = Modifier,
    composableItems: List<@Composable (modifier: Modifier) -> Unit>,
    title: String? = null,
    contentDescription: String,
    titleColor: Color = MaterialTheme.colors.onSurface,
    backgroundColor: Color = Color.Transparent,
    titleStyle: TextStyle = TypographyToken.titleToken,
    itemFraction: Float = 0.8f,
) {
    // With no items nothing is emitted at all, neither the background nor the title.
    if (composableItems.isNotEmpty()) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(backgroundColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title row is skipped only for null; an empty string still adds a padded Text.
            if (title != null) {
                Text(
                    text = title,
                    modifier = Modifier.padding(
                        start = SpaceSize.contentSpace,
                        top = SpaceSize.titleSpace,
                    ),
                    color = titleColor,
                    style = titleStyle,
                )
            }
            // BoxWithConstraints is here only to expose maxWidth for sizing items. It fills the
            // width so maxWidth matches the column width, not the items' own size.
            BoxWithConstraints(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Horizontal contentPadding, not padding, keeps the first and last items inset
                // while letting scrolled items slide under the edges.
                LazyRow(
                    modifier = Modifier
                        .semantics {
                            // The receiver is needed because the parameter has the same name as
                            // the semantics property. Without it the assignment would target the
                            // parameter, which is read-only.
                            this.contentDescription = contentDescription
                        }
                        .fillMaxWidth()
                        .padding(vertical = SpaceSize.contentSpace),
                    contentPadding = PaddingValues(horizontal = SpaceSize.contentSpace),
                    horizontalArrangement = Arrangement.spacedBy(SpaceSize.contentSpace),
                ) {
                    // Each item gets its width from the row's full maxWidth times itemFraction,
                    // e.g. 360.dp * 0.8 = 288.dp, so the next item peeks in at the edge. Padding
                    // and spacing are not subtracted, and a fraction above 1 makes an item wider
                    // than the row.
                    items(composableItems) { item ->
                        item(
                            Modifier.width(
                                maxWidth * itemFraction,
                            ),
                        )
                    }
                }
            }
        }
    }
}
