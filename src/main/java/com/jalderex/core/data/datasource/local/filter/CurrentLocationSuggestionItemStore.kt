/*
 * Persists the single current-location suggestion in its own Paper book under one key.
 */
package com.jalderex.core.data.datasource.local.filter

import com.jalderex.core.data.datasource.local.store.PaperStore
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem

internal class CurrentLocationSuggestionItemStore :
    PaperStore<LocationSuggestionItem>("current_location_suggestion", "currentLocationSuggestionKey")
