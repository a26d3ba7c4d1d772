package com.project.vivareal.core.analytics.enums

import java.io.Serializable

/** Where on a screen a lead was asked for. */
enum class LeadSubjectOption : Serializable {
    /**
     * The only subject: a lead asked for from the full address on the map.
     */
    FULL_ADDRESS_ON_MAP
}
