package com.project.vivareal.core.analytics.enums

/** The marketplace category the app's events report: real estate, and its id. */
enum class MainCategory(val value: String) {
    /**
     * Two values of one category: the name goes to mainCategory, the id to mainCategoryId.
     */
    MAIN_CATEGORY_VALUE("imoveis"),
    MAIN_CATEGORY_ID("1000")
}
