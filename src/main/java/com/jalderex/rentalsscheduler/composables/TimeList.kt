/*
 * Shows a horizontal, lazily composed row of time slots, each drawn by a private item that formats
 * its string and swaps primary and onPrimary colors when it is chosen. The row holds no selection
 * state. The caller passes selectedIndex and receives the tapped index through onItemSelected, so
 * the highlight moves only once the caller feeds the new index back.
 */
package com.jalderex.rentalsscheduler.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.jalderex.rentalsscheduler.ui.extension.formatTime
import com.jalderex.rentalsscheduler.ui.theme.FontSize
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize

/**
 * Each cell is a fixed 72 by 36 dp. When selected is true the colors are inverted, so the chosen
 * slot has a primary fill with onPrimary text and the others have the reverse.
 */
@Composable
private fun TimeItem(time: String, onClick: () -> Unit, selected: Boolean) {
    Box(
        modifier = Modifier
            .testTag("item-list-time-tag")
            .size(72.dp, 36.dp)
            .clip(RectangleShape)
            .background(
                color = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.onPrimary,
                shape = RoundedCornerShape(5.dp)
            )
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The raw string goes through formatTime only for display, and the callback reports
            // the position rather than this text.
            Text(
                text = time.formatTime(),
                color = if (selected) MaterialTheme.colors.onPrimary else MaterialTheme.colors.primary,
                fontSize = FontSize.medium
            )
        }
    }
}

@Composable
fun TimesList(
    times: List<String>,
    selectedIndex: Int,
    onItemSelected: (Int) -> Unit
) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(SpaceSize.medium),
        contentPadding = PaddingValues(horizontal = SpaceSize.medium),
        horizontalArrangement = Arrangement.spacedBy(SpaceSize.medium)
    ) {
        // Each item's click lambda captures its own index. For example, with three times and
        // selectedIndex 1, only the second item is drawn as selected, while a selectedIndex of -1
        // or one past the end highlights nothing.
        itemsIndexed(times) { index, item ->
            TimeItem(item, { onItemSelected(index) }, selected = index == selectedIndex)
        }
    }
}
