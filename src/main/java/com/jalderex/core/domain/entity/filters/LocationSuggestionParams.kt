package com.jalderex.core.domain.entity.filters

/** The query of a location-suggestion request: FilterParams built for the suggestions backend. */
class LocationSuggestionParams : FilterParams() {
    class Builder : FilterParams.Builder() {
        init {
            // Runs after the parent's init and replaces its instance, so the cast in build()
            // holds.
            filterParams = LocationSuggestionParams()
        }

        override fun build(): LocationSuggestionParams = filterParams as LocationSuggestionParams
    }
}
