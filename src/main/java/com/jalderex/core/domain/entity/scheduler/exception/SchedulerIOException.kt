/*
 * Message-only Throwable data class; instances with the same message are equal and share a
 * hashCode.
 */
package com.jalderex.core.domain.entity.scheduler.exception

data class SchedulerIOException(
    override val message: String?
) : Throwable()
