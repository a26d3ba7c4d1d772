package com.jalderex.proposal.model

/** The rental's monthly prices the proposal is made on. */
data class ListingDetail(
    val listingId: Long,
    val rentalPrice: Long,
    val condoFee: Long,
    val iptu: Long
)

/** What the tenant told about themselves; householdType is a [HouseHold] name. */
data class UserSummary(
    val householdType: String,
    val hasPet: Boolean,
    val about: String
)

/** Who the tenant will live with. */
enum class HouseHold(val value: String) {
    /**
     * value is the Portuguese label. UserSummary.householdType holds the constant's name, not this
     * label.
     */
    ALONE("Sozinho(a)"),
    PARTNER("Com cônjuge ou parceiro(a)"),
    FAMILY("Com a família"),
    FRIENDS("Com amigos")
}
