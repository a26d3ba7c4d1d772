/*
 * Builds a rental-scheduling ScheduleInfo from a user who may be null and a property. Every user
 * or property value that is absent becomes an empty string, so no field of the result is ever
 * null.
 */
package com.project.vivareal.propertyDetails.rentalsscheduler

import com.jalderex.core.Portal
import com.jalderex.core.domain.entity.account.response.UserResponse
import com.jalderex.rentalsscheduler.models.ScheduleInfo
import com.project.vivareal.pojos.Property

/**
 * The portal and sub-portal are fixed values: the source strings of Portal.ZAP and
 * Portal.VIVA_REAL, upper-cased.
 */
object ScheduleInfoFactory {

    /**
     * Only the first listed email is sent, and the transaction is always "RENTAL".
     */
    fun createScheduleInfo(user: UserResponse?, property: Property): ScheduleInfo =
        ScheduleInfo(
            userId = user?.uuid.orEmpty(),
            advertiserId = property.metadata.advertiserId.orEmpty(),
            name = user?.name.orEmpty(),
            email = user?.emails?.firstOrNull()?.email.orEmpty(),
            externalId = property.externalId.orEmpty(),
            listingId = property.propertyId.orEmpty(),
            portal = Portal.ZAP.source.uppercase(),
            subPortal = Portal.VIVA_REAL.source.uppercase(),
            transactionType = "RENTAL",
            address = property.formattedFullAddress.orEmpty()
        )
}
