package com.jalderex.core.domain.repository

import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem

/** The location the user picked as "current location". */
interface CurrentLocationSuggestionRepository {
    /**
     * Nullable, so callers must handle having no current location.
     */
    fun get(): LocationSuggestionItem?

    fun save(item: LocationSuggestionItem)

    fun clear()
}
