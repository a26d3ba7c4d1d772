/*
 * Shows a chip whose checked state and trailing badge both follow the count: a positive count
 * checks the chip and shows the number in a white-on-secondary circle, while zero or a negative
 * count shows neither.
 */
package com.brimeria.zap.views.common.ui.chips

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun CounterChip(
	modifier: Modifier = Modifier,
	title: String,
	count: Int = 0,
	content: (@Composable () -> Unit)? = null,
	onClick: () -> Unit,
) {
	val countChipContent: (@Composable () -> Unit)? = if (count > 0) {
		{
			CircleShapeText(
				text = count.toString(),
				color = Color.White,
				backgroundColor = MaterialTheme.colors.secondary
			)
		}
	} else null
	Chip(
		modifier = modifier,
		title = title,
		checked = count > 0,
		leadingIcon = content,
		trailingIcon = countChipContent,
		onClick = { onClick() }
	)
}
