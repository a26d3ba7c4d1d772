package com.project.vivareal.ext

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk

/** Tells the marketing cloud whether the app may post notifications. */
fun SFMCSdk.Companion.updatePushPermission(context: Context) =
    SFMCSdk.setPushPermission(NotificationManagerCompat.from(context).areNotificationsEnabled())
