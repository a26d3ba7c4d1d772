package com.brimeria.analytics.domain.system

/** Facts about the device and the app, sent with datalake events. */
interface SystemDataProvider {
    fun getOsName(): String
    fun getNetworkType(): String
    fun getAppVersion(): String
    /**
     * Memory comes as text in gigabytes; every fact here is a String.
     */
    fun getTotalMemoryGb(): String
    fun getDeviceModel(): String
    fun getDeviceManufacturer(): String
    fun getDeviceBrand(): String
    fun getOsVersion(): String
    fun getPackageName(): String
}
