/*
 * Writes listing entities into an Android Parcel and reads them back through their CREATORs,
 * checking that nested objects, null fields and properties set after construction all survive.
 */
package com.brimeria.ldp.entity

import android.os.Parcel
import com.brimeria.ldp.entity.amenity.LDPAmenityItem
import com.brimeria.ldp.entity.amenity.LDPGenericItem
import com.brimeria.ldp.entity.listing.LDPPricingInfo
import com.brimeria.ldp.entity.listing.LDPRentalInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The listing entities travel in Intents: what is written comes back whole. */
@RunWith(RobolectricTestRunner::class)
class ListingParcelTest {

    /**
     * The data position must be rewound to 0 before reading, or the read starts after the written
     * data. The parcel is recycled only once read has produced its result.
     */
    private fun <T> roundTrip(write: (Parcel) -> Unit, read: (Parcel) -> T): T {
        val parcel = Parcel.obtain()
        write(parcel)
        parcel.setDataPosition(0)
        return read(parcel).also { parcel.recycle() }
    }

    @Test
    fun pricingInfoKeepsItsNestedRentalInfo() {
        val rental = LDPRentalInfo("MONTHLY", "R$ 2.300", "/mês", listOf("DEPOSIT", "GUARANTOR"))
        val pricing = LDPPricingInfo(rental, "RENTAL", "R$ 900", "R$ 450", "R$ 1.850")
        assertEquals(pricing, roundTrip({ pricing.writeToParcel(it, 0) }) { LDPPricingInfo.CREATOR.createFromParcel(it) })

        // A sale with no rental info and null fees, so the nullable fields go through the parcel
        // too.
        val sale = LDPPricingInfo(null, "SALE", null, null, "R$ 450.000")
        assertEquals(sale, roundTrip({ sale.writeToParcel(it, 0) }) { LDPPricingInfo.CREATOR.createFromParcel(it) })
    }

    @Test
    fun genericAndAmenityItemsKeepSingularAndPlural() {
        val item = roundTrip({ LDPGenericItem("quarto", "quartos").writeToParcel(it, 0) }) {
            LDPGenericItem.CREATOR.createFromParcel(it)
        }
        assertEquals("quarto" to "quartos", item.singular to item.plural)
        // singular and plural are set after construction, so they survive only if writeToParcel
        // writes those properties as well as the constructor arguments.
        val amenity = roundTrip({ LDPAmenityItem(true, null, false, "room", "BEDROOM").apply { singular = "quarto"; plural = "quartos" }.writeToParcel(it, 0) }) {
            LDPAmenityItem.CREATOR.createFromParcel(it)
        }
        assertEquals(listOf(true, null, false, "room", "BEDROOM", "quarto", "quartos"),
            amenity.run { listOf(mustAppear, propertyAmenity, externalAmenity, category, id, singular, plural) })
    }
}
