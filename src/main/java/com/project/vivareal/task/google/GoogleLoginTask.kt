/*
 * Builds a sign-in client at construction that asks for the email and an ID token for CLIENT_ID,
 * and signIn starts the sign-in activity under requestCode. The host must forward its
 * onActivityResult, which passes either the account or the ApiException to the listener.
 */
package com.project.vivareal.task.google

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

/** Google sign-in through the Play services client; the result goes to the listener. */
class GoogleLoginTask(activity: Activity, private val requestCode: Int, private val listener: GoogleRequestListener) {

    val googleSignInClient: GoogleSignInClient = GoogleSignIn.getClient(
        activity, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestIdToken(CLIENT_ID).build()
    )

    fun signIn(activity: Activity) = activity.startActivityForResult(googleSignInClient.signInIntent, requestCode)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for any other request code are left to other handlers.
        if (requestCode != this.requestCode) return
        try {
            // getResult throws ApiException when sign-in failed.
            listener.requestGoogleSuccess(GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java))
        } catch (e: ApiException) {
            listener.requestGoogleError(e)
        }
    }

    private companion object {
        const val CLIENT_ID = "listings-app.apps.example"
    }
}
