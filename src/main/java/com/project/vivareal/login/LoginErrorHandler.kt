package com.project.vivareal.login

import android.app.Activity
import android.widget.Toast
import com.jalderex.core.domain.exception.AccountException
import com.project.vivareal.R
import com.project.vivareal.activity.FacebookEmailConfirmationActivity
import com.project.vivareal.pojos.User

object LoginErrorHandler {
    /**
     * A Facebook account the server doesn't know, or whose e-mail isn't verified, goes on to the
     * e-mail confirmation; any other failure tells the user the login failed (with the e-mail it
     * was tried for, when known).
     */
    @JvmStatic
    fun handle(activity: Activity, error: Throwable, user: User?) {
        // Nothing is shown on a screen that is closing.
        if (activity.isFinishing) return
        val facebookUnmatched = error is AccountException.FacebookNotExistsException || error is AccountException.EmailNotVerifiedException
        // Only a Facebook attempt goes to the confirmation. It never goes there from the
        // confirmation screen itself, so a second failure there shows the message instead.
        if (facebookUnmatched && user?.fbSignedRequest != null && activity !is FacebookEmailConfirmationActivity) {
            FacebookEmailConfirmationActivity.launchActivity(activity, user)
            return
        }
        val who = user?.email?.let { " ($it)" }.orEmpty()
        Toast.makeText(activity, activity.getString(R.string.label_login_error) + who, Toast.LENGTH_LONG).show()
    }
}
