/*
 * Throwable data class whose single nullable message drives equality, hashCode and toString.
 */
package com.jalderex.core.domain.entity.scheduler.exception

data class TooEarlyScheduleDateException(
    override val message: String?
) : Throwable()
