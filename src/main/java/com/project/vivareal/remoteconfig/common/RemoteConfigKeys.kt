/*
 * String constants that name the remote configuration entries. A misspelled or renamed key finds
 * no value, and RemoteConfigData.getBoolean reads a missing value as false.
 */
package com.project.vivareal.remoteconfig.common

/** The remote configuration keys the app reads. */
object RemoteConfigKeys {
    const val RP_SDK_ENABLED = "rp_sdk_enabled"
    const val LDP_SDK_ENABLED = "ldp_sdk_enabled"
    const val RP_CARD_DIAMOND_TIER_NAME = "rp_card_diamond_tier_name"
    const val RP_CARD_PLATINUM_TIER_NAME = "rp_card_platinum_tier_name"
    const val DATA_ZAP_ENABLED = "data_zap_enabled"
    const val RP_CARD_TIER_LAYOUT_ENABLED = "rp_card_tier_layout_enabled"
    const val LDP_GALLERY_STREET_VIEW_ENABLED = "ldp_gallery_street_view_enabled"
    const val PHONE_LEAD_LOGIN_ENABLED = "phone_lead_login_enabled"
    const val LDP_MORTGAGE_SIMULATION_ENABLED = "ldp_mortgage_simulation_enabled"
    const val LDP_SCHEDULE_RENTALS_ENABLED = "ldp_schedule_rentals_enabled"
}
