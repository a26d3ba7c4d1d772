package com.project.vivareal.util.deeplinking

import android.content.Context
import android.content.Intent
import com.project.vivareal.activity.MainActivity
import com.project.vivareal.core.common.IAnalyticsManager
import com.project.vivareal.core.common.Navigation
import com.project.vivareal.pojos.Property
import com.project.vivareal.remoteconfig.common.RemoteConfigKeys
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider
import org.koin.java.KoinJavaComponent

/**
 * Opens the screen a link's parameters point at (a tapped push notification's link): the listing's
 * detail page when they carry a listing id, else the home screen, which reads "destination" and
 * the other parameters from its extras.
 */
class Router(private val context: Context) {

    fun route(params: Map<String, String?>) {
        val source = params["source"]
        // The open is counted only for links whose source is exactly SOURCE_PUSH.
        if (source == SOURCE_PUSH) {
            KoinJavaComponent.get<IAnalyticsManager>(IAnalyticsManager::class.java).openNotification()
        }

        val listingId = params["id"]
        // An empty id counts as none and opens the home screen.
        val intent = if (!listingId.isNullOrEmpty()) {
            // Read from the cached remote values, so the last fetched flag decides which detail
            // page opens, without waiting on the network.
            val useLdpSdk = KoinJavaComponent.get<RemoteConfigProvider>(RemoteConfigProvider::class.java)
                .cachedValues().getBoolean(RemoteConfigKeys.LDP_SDK_ENABLED)
            Navigation.navPDP(Property(propertyId = listingId), source.orEmpty(), useLdpSdk)
        } else {
            // Every parameter, id and source included, becomes a string extra of the home intent.
            Intent(context, MainActivity::class.java).apply { params.forEach { (key, value) -> putExtra(key, value) } }
        }
        // Started from a receiver's context, outside any task.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        const val SOURCE_PUSH = "push notification"
    }
}
