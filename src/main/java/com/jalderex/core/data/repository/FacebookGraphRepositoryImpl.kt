/*
 * Fetches the signed-in user's own Facebook profile through the Graph API and returns it through
 * callbacks. The request asks for a fixed set of fields and runs asynchronously. Its JSON reply is
 * mapped to a SocialProfile, which also carries the token used for the call.
 */
package com.jalderex.core.data.repository

import android.os.Bundle

import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.google.gson.Gson
import com.jalderex.core.domain.entity.social.SocialProfile

class FacebookGraphRepositoryImpl : FacebookGraphRepository {

    override fun meRequest(accessToken: AccessToken, callback: (SocialProfile) -> Unit, onError: (FacebookException) -> Unit) {
        // The callback fires when the JSON parses to a profile; a failed request, which carries
        // its error and no JSON object, goes to onError.
        GraphRequest
            .newMeRequest(accessToken) { jsonObject, response ->
                response?.error?.let { return@newMeRequest onError(it.exception ?: FacebookException(it.errorMessage)) }
                // If the JSON text parses to null, neither callback is invoked.
                Gson().fromJson(
                    jsonObject.toString(),
                    SocialProfile::class.java
                )?.let { profile ->
                    profile.accessToken = accessToken.token
                    callback(profile)
                }
            }.apply {
                val parameters = Bundle()
                // Only these profile fields are requested, so other fields are absent from the
                // JSON.
                parameters.putString("fields", "id,name,first_name,last_name,link,email")
                this.parameters = parameters
                executeAsync()
            }
    }
}
