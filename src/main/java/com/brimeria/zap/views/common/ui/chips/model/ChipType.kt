package com.brimeria.zap.views.common.ui.chips.model

/**
 * Button chips report each click; Toggle chips also flip their own selection.
 */
enum class ChipType {
    Button,
    Toggle
}
