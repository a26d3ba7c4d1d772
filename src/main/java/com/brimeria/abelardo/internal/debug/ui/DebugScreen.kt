/*
 * Draws the debug screen from a DebugState and sends every user input as a DebugAction through
 * onAction. The composables keep no experiment data of their own, so the state holder decides
 * every change. Only the search text and each card's draft variant live in Compose state. For
 * example, a card expands only when a CardClicked comes back as a new state with isExpanded set.
 */
package com.brimeria.abelardo.internal.debug.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brimeria.abelardo.internal.debug.ExperimentCard

@Composable
internal fun DebugScreen(state: DebugState, onAction: (DebugAction) -> Unit) {
    Column(modifier = Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Refresh is drawn in both states, so an empty list can still be reloaded.
        Button(onClick = { onAction(DebugAction.RefreshClicked) }) {
            Text("Refresh")
        }
        when (state) {
            is DebugState.EmptyList -> Text("No experiments")
            is DebugState.FilledList -> {
                // The field keeps its own text and reports each change; leaving the FilledList
                // branch forgets the remembered text.
                var search by remember { mutableStateOf("") }
                OutlinedTextField(
                    value = search,
                    onValueChange = {
                        search = it
                        onAction(DebugAction.SearchTextChanged(it))
                    },
                    label = { Text("Search") },
                    modifier = Modifier.fillMaxWidth()
                )
                LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Keying by track keeps each card's remembered draft with its experiment when
                    // the list is filtered or reordered; two cards with the same track would make
                    // LazyColumn throw.
                    items(state.cards, key = { it.track }) { card ->
                        ExperimentCardView(card, onAction)
                    }
                }
            }
        }
    }
}

@Composable
private fun ExperimentCardView(card: ExperimentCard, onAction: (DebugAction) -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().clickable { onAction(DebugAction.CardClicked(card.track)) }) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(card.name, style = MaterialTheme.typography.subtitle1)
            Text("Track ${card.track}", style = MaterialTheme.typography.caption)
            // A collapsed card stops after name and track; variants and the add row appear only
            // when expanded.
            if (!card.isExpanded) return@Column
            // With no forced variant the first is marked, e.g. [control, b] with null marks
            // control; an empty list marks nothing.
            val selected = card.selectedVariant ?: card.availableVariants.firstOrNull()
            card.availableVariants.forEach { variant ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth().selectable(
                        selected = variant == selected,
                        onClick = { onAction(DebugAction.VariantSelected(card.track, variant)) }
                    )
                ) {
                    // onClick is null so the row's selectable takes the click, making the whole
                    // row one target.
                    RadioButton(selected = variant == selected, onClick = null)
                    Text(variant)
                }
            }
            var newVariant by remember(card.track) { mutableStateOf("") }
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    value = newVariant,
                    onValueChange = { newVariant = it },
                    label = { Text("New variant") },
                    modifier = Modifier.weight(1f)
                )
                // The draft is sent and then cleared; a blank draft keeps the button disabled, so
                // an all-whitespace variant is never sent.
                Button(
                    onClick = {
                        onAction(DebugAction.NewVariantEntered(card.track, newVariant))
                        newVariant = ""
                    },
                    enabled = newVariant.isNotBlank(),
                    modifier = Modifier.padding(start = 8.dp)
                ) {
                    Text("Add")
                }
            }
        }
    }
}
