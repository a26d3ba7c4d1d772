/*
 * Builds a Smart Lock credential keyed by the user's email and saves it through the Play services
 * credentials client.
 */
package com.project.vivareal.util

import android.app.Activity
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.IdentityProviders
import com.project.vivareal.pojos.User

/** Saves the logged user's credential to Smart Lock. */
class SmartlockUtil(private val activity: Activity) {

    fun saveCredential(user: User, password: String?) {
        // A user without an email saves nothing.
        val builder = Credential.Builder(user.email ?: return)
        user.name?.let { builder.setName(it) }
        // Google and Facebook users are saved as that provider's account with no password, while
        // any other provider keeps the given password.
        when (user.provider) {
            "GOOGLE" -> builder.setAccountType(IdentityProviders.GOOGLE)
            "FACEBOOK" -> builder.setAccountType(IdentityProviders.FACEBOOK)
            else -> builder.setPassword(password)
        }
        Credentials.getClient(activity).save(builder.build())
    }
}
