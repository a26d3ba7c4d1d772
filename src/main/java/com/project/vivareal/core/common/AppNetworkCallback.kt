package com.project.vivareal.core.common

import android.net.ConnectivityManager
import android.net.Network

/** Tells its listener when the default network comes and goes. */
class AppNetworkCallback(private val listener: Listener) : ConnectivityManager.NetworkCallback() {

    fun interface Listener {
        fun onConnectivityChanged(online: Boolean)
    }

    override fun onAvailable(network: Network) = listener.onConnectivityChanged(true)

    /**
     * Each loss reports offline at once; a later onAvailable reports online again.
     */
    override fun onLost(network: Network) = listener.onConnectivityChanged(false)
}
