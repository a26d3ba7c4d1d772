package com.project.vivareal.resultpage.navigation

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Short messages the result page shows over the list. */
class ResultPageMessageProvider {
    /**
     * Takes a string resource id and always shows a short toast.
     */
    fun show(context: Context, @StringRes message: Int) =
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
