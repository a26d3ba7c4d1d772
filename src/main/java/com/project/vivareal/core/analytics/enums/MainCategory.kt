package com.project.vivareal.core.analytics.enums

/** The app's main category in the marketing events: its name and its id. */
enum class MainCategory(val value: String) {
    MAIN_CATEGORY_VALUE("real_estate"),
    MAIN_CATEGORY_ID("1")
}
