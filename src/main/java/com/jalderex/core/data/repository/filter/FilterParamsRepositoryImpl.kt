/*
 * Saves and loads the last filter parameters through the local store; load gives null before the
 * first save.
 */
package com.jalderex.core.data.repository.filter

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.repository.filter.FilterParamsRepository

internal class FilterParamsRepositoryImpl(
    private val localStore: LocalStoreRepository<FilterParams>
) : FilterParamsRepository {
    /**
     * Each save overwrites the previous value.
     */
    override fun save(filterParams: FilterParams) = localStore.setResponse(filterParams)

    override fun load(): FilterParams? = localStore.getResponse()
}
