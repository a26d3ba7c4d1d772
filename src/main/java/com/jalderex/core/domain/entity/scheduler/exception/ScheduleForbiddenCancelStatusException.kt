/*
 * Throwable data class; the stack trace takes no part in data-class equality, only the message
 * does.
 */
package com.jalderex.core.domain.entity.scheduler.exception

data class ScheduleForbiddenCancelStatusException(
    override val message: String?
) : Throwable()
