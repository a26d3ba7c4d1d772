package com.project.vivareal.core.enums

/** The screens that offer the location autocomplete. */
enum class Screen(val value: String) {
    /**
     * value goes into the autocomplete events as the page name.
     */
    FILTER("FILTER")
}
