/*
 * Throwable carrying only a nullable message; data-class equality compares that message alone.
 */
package com.jalderex.core.domain.entity.scheduler.exception

data class AlreadyCanceledScheduleException(
    override val message: String?
) : Throwable()
