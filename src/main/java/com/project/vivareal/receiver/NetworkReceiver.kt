/*
 * Passes every connectivity broadcast to its listener as one online flag, which is recomputed with
 * Util.isOnline instead of read from the intent.
 */
package com.project.vivareal.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.project.vivareal.core.common.Util

/** Connectivity broadcasts (before Android Q), passed on as online/offline. */
class NetworkReceiver(private val listener: NetworkReceiverListener) : BroadcastReceiver() {

    interface NetworkReceiverListener {
        fun onNetworkStateChanged(isConnected: Boolean)
    }

    override fun onReceive(context: Context, intent: Intent) = listener.onNetworkStateChanged(Util.isOnline(context))
}
