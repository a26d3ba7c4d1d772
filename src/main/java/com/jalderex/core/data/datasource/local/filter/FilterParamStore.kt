package com.jalderex.core.data.datasource.local.filter

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.filters.FilterParams
import io.paperdb.Paper

internal class FilterParamStore : Store<FilterParams> {
    override fun read(): FilterParams? = Paper.book(BOOK).read(KEY, null)

    override fun write(value: FilterParams?) {
        if (value == null) Paper.book(BOOK).delete(KEY) else Paper.book(BOOK).write(KEY, value)
    }

    override fun clearCache() {
        Paper.book(BOOK).destroy()
    }

    companion object {
        const val BOOK = "filter_params"
        const val KEY = "filterParamsKey"
    }
}
