package com.jalderex.core.domain.entity.social

import com.google.gson.annotations.SerializedName

/** Profile of a Facebook or Google sign-in; also the Gson target of the Graph `/me` JSON. */
class SocialProfile {
    var idGoogle: String? = null
    var email: String? = null
    /**
     * Only these two names differ from the JSON; the other fields map by their own names.
     */
    @SerializedName("first_name")
    var firstName: String? = null
    @SerializedName("last_name")
    var lastName: String? = null
    var accessToken: String? = null
}
