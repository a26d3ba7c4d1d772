package com.project.vivareal.base.api

import android.app.Activity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.project.vivareal.pojos.User

/** Facebook login: the user comes back with the access token as the signed request. */
class FacebookAPI(private val activity: Activity) {

    interface OnLoginListener {
        fun getCallBackManager(): CallbackManager
        fun onFbLoginSuccess(user: User)
        fun onFbLoginFailed(e: Exception)
    }

    fun login(listener: OnLoginListener) {
        val manager = LoginManager.getInstance()
        manager.registerCallback(listener.getCallBackManager(), object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) =
                listener.onFbLoginSuccess(User().apply { fbSignedRequest = result.accessToken.token; provider = "FACEBOOK" })

            // A cancel is reported as a failure, told apart from real errors only by its message.
            override fun onCancel() = listener.onFbLoginFailed(Exception("cancelled"))

            override fun onError(error: FacebookException) = listener.onFbLoginFailed(error)
        })
        // The result reaches the callback only if the activity forwards onActivityResult to the
        // listener's CallbackManager.
        manager.logInWithReadPermissions(activity, listOf("email", "public_profile"))
    }

    /** Ends the Facebook session, so the next login asks for an account again. */
    fun logout() = LoginManager.getInstance().logOut()
}
