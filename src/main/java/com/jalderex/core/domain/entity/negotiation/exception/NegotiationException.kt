/*
 * Turns an HTTP error body into a typed throwable. The body is read as text and parsed with Gson
 * into an error response. The response code picks a specific negotiation exception. Unknown codes
 * fall back to NegotiationHttpException, and a null body or null parse falls back to
 * NegotiationGenericException.
 */
package com.jalderex.core.domain.entity.negotiation.exception

import com.google.gson.Gson
import com.jalderex.core.domain.entity.negotiation.NegotiationErrorResponse
import com.jalderex.core.domain.entity.scheduler.exception.NegotiationAlreadyCanceledException
import com.jalderex.core.domain.entity.scheduler.exception.OfferIsNotAllowedException
import com.jalderex.core.domain.entity.scheduler.exception.OfferIsnotInAcceptedStatusException
import okhttp3.ResponseBody

/**
 * These are compared exactly against the parsed code, and each one maps to a single exception
 * type.
 */
private const val NegotiationAlreadyCanceledCode = "NGT001"
private const val OfferIsNotAllowedCode = "OFR003"
private const val OfferIsNotInAcceptedCode = "OFR005"

fun ResponseBody?.toNegotiationException() : Throwable {
    // Reading consumes the body, so it is read only here; a null receiver yields null.
    val errorString = this?.string()

    if (errorString == null)
        return NegotiationGenericException(null)

    // A body that parses to null (e.g. blank) falls through to the generic exception.
    val errorMessageResponse = Gson().fromJson(errorString, NegotiationErrorResponse::class.java)

    return if (errorMessageResponse != null) {
        // Any other code, including a null one, becomes NegotiationHttpException with the server
        // message.
        when (errorMessageResponse.code) {
            NegotiationAlreadyCanceledCode -> NegotiationAlreadyCanceledException(errorMessageResponse.message)
            OfferIsNotAllowedCode -> OfferIsNotAllowedException(errorMessageResponse.message)
            OfferIsNotInAcceptedCode -> OfferIsnotInAcceptedStatusException(errorMessageResponse.message)
            else -> NegotiationHttpException(errorMessageResponse.message)
        }
    } else {
        // The body can only be read once, so reuse the text already read
        NegotiationGenericException(errorString)
    }
}
