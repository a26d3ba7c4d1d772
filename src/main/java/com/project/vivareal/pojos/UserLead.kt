package com.project.vivareal.pojos

import java.util.Calendar

/** One lead the user sent, with the listing it was sent for. */
data class UserLead(
    var id: Long = 0L,
    var deviceId: String? = null,
    var traceId: String? = null,
    var createdAt: Calendar? = null,
    var listing: Property? = null,
)
