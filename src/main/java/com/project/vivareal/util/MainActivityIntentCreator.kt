package com.project.vivareal.util

import android.content.Context
import android.content.Intent
import com.project.vivareal.activity.MainActivity

/** The intent that opens the home screen. */
object MainActivityIntentCreator {
    /**
     * JvmStatic lets Java call create without going through INSTANCE.
     */
    @JvmStatic
    fun create(context: Context): Intent = Intent(context, MainActivity::class.java)
}
