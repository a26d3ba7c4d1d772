package com.project.vivareal.task.google

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException

/** Gets the outcome of a Google sign-in. */
interface GoogleRequestListener {
    /**
     * Called from GoogleLoginTask.onActivityResult, only for that task's request code.
     */
    fun requestGoogleSuccess(result: GoogleSignInAccount)
    fun requestGoogleError(error: ApiException)
}
