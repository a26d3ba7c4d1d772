package com.project.vivareal.core.mainlist.model

/** The advertiser's plan tier as the result analytics report it; an unknown or missing tier is STANDARD. */
enum class Tier(val value: String) {
    DIAMOND("DIAMOND"),
    PLATINUM("PLATINUM"),
    STANDARD("STANDARD");

    companion object {
        /**
         * Exact, case-sensitive match. Null or any unknown string gives STANDARD and never throws.
         */
        fun fromValue(value: String?): Tier = values().firstOrNull { it.value == value } ?: STANDARD

        /** The account's tier as the backend writes it, in any case. */
        fun fromAccountTier(accountTier: String?): Tier = fromValue(accountTier?.uppercase())
    }
}
