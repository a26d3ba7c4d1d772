/*
 * Throwable data class carrying just a message; copy can rebuild it with another text.
 */
package com.jalderex.core.domain.entity.scheduler.exception

data class SchedulerGenericException(
    override val message: String?
) : Throwable()
