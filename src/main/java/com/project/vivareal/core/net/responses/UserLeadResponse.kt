package com.project.vivareal.core.net.responses

import com.project.vivareal.pojos.UserLead

/** The user's leads. */
data class UserLeadResponse(var items: List<UserLead>? = null)
