package com.jalderex.core.domain.repository.filter

import com.jalderex.core.domain.entity.filters.FilterRule

/**
 * force defaults to false, so a plain call goes through the cache first.
 */
interface FilterRulesRepository {
    /** The filter rules: cache, then the rules file. */
    suspend fun getFilterRules(force: Boolean = false): List<FilterRule>
}
