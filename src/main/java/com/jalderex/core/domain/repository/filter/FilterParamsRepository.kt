package com.jalderex.core.domain.repository.filter

import com.jalderex.core.domain.entity.filters.FilterParams

/** The filters of the user's current search, kept between sessions. */
interface FilterParamsRepository {
    fun save(filterParams: FilterParams)

    /**
     * Nullable, so callers need a default search when nothing is loaded.
     */
    fun load(): FilterParams?
}
