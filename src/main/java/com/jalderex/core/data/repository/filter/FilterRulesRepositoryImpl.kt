/*
 * Serves filter rules from the cached response unless force is set; otherwise it downloads the
 * configured file and caches the whole response.
 */
package com.jalderex.core.data.repository.filter

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.cloud.filter.FilterRulesService
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.filters.FilterRule
import com.jalderex.core.domain.entity.filters.response.FilterRuleResponse
import com.jalderex.core.domain.repository.filter.FilterRulesRepository

/** The rules of the file named by filterRulesFileName, cached after the first fetch. */
internal class FilterRulesRepositoryImpl(
    private val filterRulesService: FilterRulesService,
    private val localStore: LocalStoreRepository<FilterRuleResponse>,
    private val filterRulesFileName: String,
    private val client: Client
) : FilterRulesRepository {
    /**
     * The elvis result is the whole FilterRuleResponse, and its rules are read afterwards. A null
     * rules list becomes empty, so both the cache path and the network path return a non-null
     * list.
     */
    override suspend fun getFilterRules(force: Boolean): List<FilterRule> =
        (localStore.getResponse()?.takeUnless { force }
            ?: filterRulesService.getFilterRules(filterRulesFileName).also { localStore.setResponse(it) }).rules.orEmpty()
}
