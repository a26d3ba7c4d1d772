package com.project.vivareal.core.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the dialler with the number typed in; the user places the call. */
fun Context.dialPhoneNumber(phoneNumber: String) {
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
    // Starting an activity from a non-activity context needs a new task, otherwise startActivity
    // throws.
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
