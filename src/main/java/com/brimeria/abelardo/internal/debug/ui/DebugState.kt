/*
 * The screen's two states: nothing to show, or the cards to list.
 */
package com.brimeria.abelardo.internal.debug.ui

import com.brimeria.abelardo.internal.debug.ExperimentCard

internal sealed class DebugState {
    object EmptyList : DebugState()
    data class FilledList(val cards: List<ExperimentCard>) : DebugState()
}
