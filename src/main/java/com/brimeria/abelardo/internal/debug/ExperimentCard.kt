/*
 * Immutable per-experiment card state, replaced through copy on each change.
 */
package com.brimeria.abelardo.internal.debug

internal data class ExperimentCard(
    val track: String,
    val name: String,
    var availableVariants: List<String>,
    val selectedVariant: String? = null,
    val isExpanded: Boolean = false
)
