/*
 * Device and map helpers: a connectivity check, map bounds that enclose a circle, and the screen
 * size in pixels.
 */
package com.project.vivareal.core.common

import android.content.Context
import android.net.ConnectivityManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import kotlin.math.sqrt

object Util {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean {
        // The nullable cast lets a missing service, or the absence of an active network, return
        // false instead of throwing.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    /** The smallest bounds holding a circle of the given radius (metres) around the centre. */
    @JvmStatic
    fun circleToBounds(center: LatLng, radiusInMeters: Int): LatLngBounds {
        // The square around a circle has its corners radius·√2 from the centre. For example, 1,000
        // m gives about 1,414 m.
        val distanceToCorner = radiusInMeters * sqrt(2.0)
        // Headings are degrees clockwise from north, so 225 points to the south-west corner and 45
        // to the north-east corner.
        val southwest = SphericalUtil.computeOffset(center, distanceToCorner, 225.0)
        val northeast = SphericalUtil.computeOffset(center, distanceToCorner, 45.0)
        return LatLngBounds(southwest, northeast)
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
