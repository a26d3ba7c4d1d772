package com.jalderex.core.data.repository

import android.os.Bundle

import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.google.gson.Gson
import com.jalderex.core.domain.entity.social.SocialProfile

class FacebookGraphRepositoryImpl : FacebookGraphRepository {

    override fun meRequest(accessToken: AccessToken, callback: (SocialProfile) -> Unit) {
        // The callback fires only when the JSON parses to a profile; otherwise the caller never
        // hears back.
        GraphRequest
            .newMeRequest(accessToken) { jsonObject, response ->
                Gson().fromJson(
                    jsonObject.toString(),
                    SocialProfile::class.java
                )?.let { profile ->
                    profile.accessToken = accessToken.token
                    callback(profile)
                }
            }.apply {
                val parameters = Bundle()
                // Only these fields are requested; any other profile field stays unset.
                parameters.putString("fields", "id,name,first_name,last_name,link,email")
                this.parameters = parameters
                executeAsync()
            }
    }
}
