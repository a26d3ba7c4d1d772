/*
 * Builds the rental scheduler's ScheduleInfo from a listing and an optional user response. Missing
 * user fields and a missing address become empty strings, and portal, sub-portal and transaction
 * type are fixed constants.
 */
package com.project.vivareal.ldp.factory

import com.jalderex.core.Portal
import com.jalderex.core.domain.entity.account.response.UserResponse
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.rentalsscheduler.models.ScheduleInfo
import com.project.vivareal.core.ext.getStreetAndNeighborhood
import java.util.Locale

object ScheduleInfoFactory {
    fun createScheduleInfo(response: UserResponse?, listing: Listing): ScheduleInfo {
        return ScheduleInfo(
            userId = response?.uuid ?: "",
            advertiserId = listing.advertiserId,
            name = response?.name ?: "",
            email = response?.emails?.firstOrNull()?.email ?: "",
            externalId = listing.externalId,
            listingId = listing.id,
            portal = Portal.ZAP.source.uppercase(Locale.ROOT),
            subPortal = Portal.VIVA_REAL.source.uppercase(Locale.ROOT),
            transactionType = "RENTAL",
            address = listing.address?.getStreetAndNeighborhood() ?: ""
        )
    }
}
