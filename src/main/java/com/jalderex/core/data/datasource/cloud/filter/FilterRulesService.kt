/*
 * Fetches a filter rules file from the base URL, named by a single path segment.
 */
package com.jalderex.core.data.datasource.cloud.filter

import com.jalderex.core.domain.entity.filters.response.FilterRuleResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface FilterRulesService {
    /**
     * Retrofit encodes a slash in fileName, so the name cannot point into a subfolder.
     */
    @GET("{fileName}")
    suspend fun getFilterRules(@Path("fileName") fileName: String): FilterRuleResponse
}
