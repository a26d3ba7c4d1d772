package com.project.vivareal.core.analytics.enums

/** How the user contacts the advertiser. */
enum class LeadTypeOption {
    /**
     * PHONE reports as SHOW_PHONE in marketing events; see toReplyTypeCommon.
     */
    EMAIL, WHATSAPP, PHONE
}
