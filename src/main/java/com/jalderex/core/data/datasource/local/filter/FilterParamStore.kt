/*
 * Persists the saved filter parameters in their own Paper book under one key.
 */
package com.jalderex.core.data.datasource.local.filter

import com.jalderex.core.data.datasource.local.store.PaperStore
import com.jalderex.core.domain.entity.filters.FilterParams

internal class FilterParamStore : PaperStore<FilterParams>("filter_params", "filterParamsKey")
