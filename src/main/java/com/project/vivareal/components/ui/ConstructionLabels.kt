/*
 * Coloured pill labels for a listing's construction status. Each public label passes its own
 * string resource and its own background and text colours to one private composable. That
 * composable draws the text in the theme's caption style, on a rounded background shaped like the
 * theme's small shape.
 */
package com.project.vivareal.components.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.project.vivareal.commons.ui.SpaceSize
import com.project.vivareal.components.R

/** The construction status labels of a listing's header. */
@Composable
fun BuiltLabel() = StatusLabel(stringResource(R.string.construction_status_built), Color(0xFFE3F4E8), Color(0xFF1B6B34))

@Composable
fun UnderConstructionLabel() =
    StatusLabel(stringResource(R.string.construction_status_under_construction), Color(0xFFFFF2DE), Color(0xFF8A5300))

@Composable
fun PlanOnlyLabel() = StatusLabel(stringResource(R.string.construction_status_plan_only), Color(0xFFE6EEFB), Color(0xFF0A4FA6))

/**
 * Shared by all three labels, so a change to the shape, padding or text style here changes every
 * status label.
 */
@Composable
private fun StatusLabel(text: String, background: Color, textColor: Color) {
    // The background is applied before the padding, so the padding sits inside the coloured area.
    // Swapping the two modifiers would leave the text flush against the pill's edge.
    Text(
        text = text,
        color = textColor,
        style = MaterialTheme.typography.caption,
        modifier = Modifier
            .background(background, MaterialTheme.shapes.small)
            .padding(horizontal = SpaceSize.spacing, vertical = SpaceSize.compact)
    )
}
