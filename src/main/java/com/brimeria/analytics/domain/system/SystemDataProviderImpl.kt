/*
 * Supplies device, OS, app and network facts for analytics by reading Android system services,
 * Build constants and the SDK config. Each getter reads fresh values on every call and keeps no
 * state. Failures in the network or version lookup become fallback strings rather than exceptions.
 */
package com.brimeria.analytics.domain.system

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.brimeria.analytics.AnalyticsSdk
import timber.log.Timber

internal class SystemDataProviderImpl(private val context: Context) : SystemDataProvider {

    override fun getOsName() = "android"

    override fun getNetworkType(): String {
        return try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // No active network, or no capabilities for it, yields "Unknown" before any transport
            // is checked.
            val network = connectivityManager.activeNetwork ?: return "Unknown"
            // Será null se a rede do Network object está desconectada
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return "Unknown"
            // Verifica o tipo de rede
            when {
                // Order matters: a network that reports both Wi-Fi and cellular transports is
                // labelled "WiFi".
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Cellular"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> "Bluetooth"
                else -> "Unknown"
            }
        } catch (e: SecurityException) {
            // Thrown when connectivity cannot be queried without permission; it is logged and
            // reported as "Unknown".
            Timber.w(e)
            "Unknown"
        }
    }

    override fun getAppVersion(): String {
        return try {
            // API 33 and above use the PackageInfoFlags overload, and older versions use the
            // deprecated int-flags call. An unknown package name returns an empty string.
            val packageInfo = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    context.packageManager.getPackageInfo(
                        context.packageName,
                        PackageManager.PackageInfoFlags.of(0)
                    )
                }
                else -> {
                    @Suppress("DEPRECATION")
                    context.packageManager.getPackageInfo(context.packageName, 0)
                }
            }
            packageInfo.versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    override fun getTotalMemoryGb(): String {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        // Fills memoryInfo in place. For example, a totalMem of 3221225472 gives "3.0", and the
        // fraction is not rounded.
        activityManager.getMemoryInfo(memoryInfo)

        // 1073741824 bytes = 1 GiB
        return (memoryInfo.totalMem.toDouble() / 1073741824).toString()
    }

    override fun getDeviceModel() = Build.MODEL
    override fun getDeviceManufacturer() = Build.MANUFACTURER

    /**
     * The brand comes from the SDK configuration, not from the device Build values.
     */
    override fun getDeviceBrand() = AnalyticsSdk.config.brand

    override fun getOsVersion() = Build.VERSION.RELEASE

    override fun getPackageName(): String = context.packageName

    fun getFilesDirPath(): String = context.filesDir.path
}
