/*
 * Throwable subtype with a nullable message; equals and hashCode come from that field only.
 */
package com.jalderex.core.domain.entity.scheduler.exception

data class NegotiationAlreadyCanceledException(
    override val message: String?
) : Throwable()
