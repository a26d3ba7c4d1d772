package com.project.vivareal.login

import android.app.Activity
import android.widget.Toast
import com.project.vivareal.pojos.User

object LoginErrorHandler {
    /** Tells the user the login failed (with the email it was tried for, when known). */
    @JvmStatic
    fun handle(activity: Activity, error: Throwable, user: User?) {
        if (activity.isFinishing) return
        val who = user?.email?.let { " ($it)" }.orEmpty()
        Toast.makeText(activity, "Não foi possível entrar$who", Toast.LENGTH_LONG).show()
    }
}
