/*
 * The outcome of one page load, which ResultPageController turns into content or a network or
 * generic error.
 */
package com.jallelin.resultpage

import com.jallelin.resultpage.domain.ListingsData

/** The outcome of loading one page. */
sealed class ResultWrapper {
    data class Success<T>(val value: ListingsData<T>) : ResultWrapper()
    data class GenericError(val code: Int? = null, val error: String? = null) : ResultWrapper()
    object NetworkError : ResultWrapper()
}
