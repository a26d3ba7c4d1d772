/*
 * Throwable data class overriding message, so two instances with equal messages compare equal.
 */
package com.jalderex.core.domain.entity.scheduler.exception

data class DateAlreadyScheduledException(
    override val message: String?
) : Throwable()
