/*
 * Throwable data class whose message override feeds equality, hashCode and the generated toString.
 */
package com.jalderex.core.domain.entity.scheduler.exception

data class OfferIsNotAllowedException(
    override val message: String?
) : Throwable()
