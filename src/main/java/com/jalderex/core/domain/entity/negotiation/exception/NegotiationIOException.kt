/*
 * Holds an optional message; as a data class, equality compares only that message.
 */
package com.jalderex.core.domain.entity.negotiation.exception

data class NegotiationIOException(override val message: String?) : Throwable()
