package com.jalderex.core.data.datasource.local.filter

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import io.paperdb.Paper

internal class CurrentLocationSuggestionItemStore : Store<LocationSuggestionItem> {
    override fun read(): LocationSuggestionItem? = Paper.book(BOOK).read(KEY, null)

    override fun write(value: LocationSuggestionItem?) {
        if (value == null) Paper.book(BOOK).delete(KEY) else Paper.book(BOOK).write(KEY, value)
    }

    override fun clearCache() {
        Paper.book(BOOK).destroy()
    }

    companion object {
        const val BOOK = "current_location_suggestion"
        const val KEY = "currentLocationSuggestionKey"
    }
}
