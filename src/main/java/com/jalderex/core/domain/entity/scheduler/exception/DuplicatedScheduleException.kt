package com.jalderex.core.domain.entity.scheduler.exception

/**
 * The lead already has a visit booked for this listing.
 */
data class DuplicatedScheduleException(
    override val message: String?
) : Throwable()
