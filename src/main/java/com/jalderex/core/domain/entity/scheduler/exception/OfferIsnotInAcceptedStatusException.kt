/*
 * Message-only Throwable; a null message is allowed and is passed through unchanged.
 */
package com.jalderex.core.domain.entity.scheduler.exception

data class OfferIsnotInAcceptedStatusException(
    override val message: String?
) : Throwable()
