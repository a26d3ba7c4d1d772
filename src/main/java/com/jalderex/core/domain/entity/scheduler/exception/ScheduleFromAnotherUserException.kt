/*
 * Throwable with an overridden nullable message, the sole field behind its data-class equality.
 */
package com.jalderex.core.domain.entity.scheduler.exception

data class ScheduleFromAnotherUserException(
    override val message: String?
) : Throwable()
