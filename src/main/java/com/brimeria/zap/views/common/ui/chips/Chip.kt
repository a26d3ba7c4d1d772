/*
 * Draws a Material filter chip with a primary-coloured outline and a title label, keeping its own
 * checked state that starts from `checked`. On each click, the Toggle type flips that state and
 * then reports it through `onClick`. Every other type reports the state unchanged. When the state
 * is checked, the chip fills with the primary colour and the label turns white.
 */
package com.brimeria.zap.views.common.ui.chips

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.brimeria.zap.views.common.ui.chips.model.ChipType
import com.brimeria.zap.views.common.ui.theme.AppTypography
import com.brimeria.zap.views.common.ui.theme.SpaceSize

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Chip(
    modifier: Modifier = Modifier,
    title: String,
    checked: Boolean = false,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    type: ChipType = ChipType.Button,
    onClick: (Boolean) -> Unit
) {
    // `remember` uses `checked` only on the first composition, so this state would ignore later
    // values of the parameter without the effect below.
    val isChecked = remember { mutableStateOf(checked) }
    // Keep the local state in sync when the caller changes `checked`
    LaunchedEffect(checked) {
        isChecked.value = checked
    }

    val border = BorderStroke(1.dp, MaterialTheme.colors.primary)

    // A null icon stays null, so FilterChip gets no leading slot at all rather than an empty
    // padded box.
    val leading = leadingIcon?.let {
        @Composable {
            Box(
                Modifier.padding(start = SpaceSize.iconPadding)
            ) {
                it()
            }
        }
    }

    val trailing = trailingIcon?.let {
        @Composable {
            Box(
                Modifier.padding(end = SpaceSize.iconPadding)
            ) {
                it()
            }
        }
    }

    // The selected content colour set here does not reach the title, because the Text below sets
    // its own colour from the checked state.
    val colors = ChipDefaults.filterChipColors(
        backgroundColor = Color.Transparent,
        contentColor = MaterialTheme.colors.primary,
        leadingIconColor = MaterialTheme.colors.primary,
        selectedBackgroundColor = MaterialTheme.colors.primary,
        selectedContentColor = MaterialTheme.colors.onSurface,
        selectedLeadingIconColor = Color.White
    )

    // For a Button chip the state is never flipped, so `onClick` always receives the current
    // value: with `checked = true` every click reports true. For a Toggle chip starting unchecked,
    // the first click reports true and the second reports false.
    FilterChip(
        selected = isChecked.value,
        onClick = {
            if (type == ChipType.Toggle) {
                isChecked.value = !isChecked.value
            }
            onClick(isChecked.value)
        },
        modifier = modifier.height(SpaceSize.chipHeight),
        enabled = true,
        border = border,
        colors = colors,
        leadingIcon = leading,
        trailingIcon = trailing,
        content = {
            Text(
                text = title,
                color = if (isChecked.value) Color.White else MaterialTheme.colors.primary,
                style = AppTypography.chipLabel
            )
        }
    )
}
