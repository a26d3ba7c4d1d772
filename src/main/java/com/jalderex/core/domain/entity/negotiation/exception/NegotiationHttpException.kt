/*
 * Holds the message of an error response whose code has no specific mapping.
 */
package com.jalderex.core.domain.entity.negotiation.exception

data class NegotiationHttpException(override val message: String?) : Throwable()
