/*
 * The inputs the debug screen reports; all but search and refresh carry the experiment's track.
 */
package com.brimeria.abelardo.internal.debug.ui

internal sealed class DebugAction {
    data class CardClicked(val track: String) : DebugAction()
    data class NewVariantEntered(val track: String, val newVariant: String) : DebugAction()
    data class SearchTextChanged(val text: String) : DebugAction()
    data class VariantSelected(val track: String, val variant: String) : DebugAction()
    object RefreshClicked : DebugAction()
}
