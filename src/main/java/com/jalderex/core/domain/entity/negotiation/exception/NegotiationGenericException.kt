/*
 * Holds an optional message; as a data class, instances with equal messages compare equal.
 */
package com.jalderex.core.domain.entity.negotiation.exception

data class NegotiationGenericException(override val message: String?) : Throwable()
