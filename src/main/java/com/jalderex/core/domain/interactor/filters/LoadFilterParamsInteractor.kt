/*
 * Reads the current search's FilterParams from the repository. The result may be null, so callers
 * must handle a missing search.
 */
package com.jalderex.core.domain.interactor.filters

import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.repository.filter.FilterParamsRepository

class LoadFilterParamsInteractor(private val filterParamsRepository: FilterParamsRepository) {
    fun execute(): FilterParams? = filterParamsRepository.load()
}
