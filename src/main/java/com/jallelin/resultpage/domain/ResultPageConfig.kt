/*
 * The private constructor means a config can only come from Builder. Builder takes the three
 * required values up front and defaults the rest to not vertical, an empty section title and a
 * default FilterSelectionConfig.
 */
package com.jallelin.resultpage.domain

/** How a result page looks: a search result (with the header) or a vertical list under a section title. */
class ResultPageConfig private constructor(
    val isSearchResult: Boolean,
    val businessType: BusinessType,
    val errorScreenConfig: ErrorScreenConfig,
    val isVerticalListing: Boolean,
    val sectionTitle: String,
    val filterSelectionConfig: FilterSelectionConfig
) {
    class Builder(
        private val isSearchResult: Boolean,
        private val businessType: BusinessType,
        private val errorScreenConfig: ErrorScreenConfig
    ) {
        private var isVerticalListing = false
        private var sectionTitle = ""
        private var filterSelectionConfig = FilterSelectionConfig()

        /**
         * Each with* call returns the builder for chaining; the last call for a setting wins.
         */
        fun withVerticalListingType() = apply { isVerticalListing = true }

        fun withCustomSectionTitle(title: String) = apply { sectionTitle = title }

        fun withFilterSelectionConfig(config: FilterSelectionConfig) = apply { filterSelectionConfig = config }

        /**
         * Can be called more than once; each call gives a new config with the current values.
         */
        fun build() = ResultPageConfig(isSearchResult, businessType, errorScreenConfig, isVerticalListing, sectionTitle, filterSelectionConfig)
    }
}
