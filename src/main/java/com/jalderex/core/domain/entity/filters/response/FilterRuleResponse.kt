/*
 * Wire shape of the filter rules. The list may be null.
 */
package com.jalderex.core.domain.entity.filters.response

import com.jalderex.core.domain.entity.filters.FilterRule

data class FilterRuleResponse(val rules: List<FilterRule>?)
