package com.project.vivareal.core.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/** Opens this URL in a Custom Tab (the browser when no Custom Tab provider is installed). */
fun String.launchInCustomTab(context: Context) {
    val intent = CustomTabsIntent.Builder().build()
    if (context !is android.app.Activity) intent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.launchUrl(context, Uri.parse(this))
}
