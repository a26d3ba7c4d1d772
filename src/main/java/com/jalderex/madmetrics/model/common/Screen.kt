/*
 * Listing screen an event is about; each value repeats its constant's name.
 */
package com.jalderex.madmetrics.model.common

enum class Screen(val value: String) {
    DESCRIPTION("DESCRIPTION"),
    GRID_GALLERY("GRID_GALLERY"),
    HERO_GALLERY("HERO_GALLERY")
}
