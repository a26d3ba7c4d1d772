package com.jalderex.core.domain.entity.negotiation

/** Error body of the negotiation API: `{"code": "NGT001", "message": "..."}`. */
data class NegotiationErrorResponse(
    val code: String?,
    val message: String?
)
