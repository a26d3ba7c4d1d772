/*
 * Holds process-wide settings for the experiments library: a preferences handle set by initialize,
 * and three values set together by configure.
 */
package com.brimeria.abelardo.public_

import android.content.Context
import android.content.SharedPreferences

internal object ExperimentsConfig {
    lateinit var segmentationId: String
    lateinit var brand: ExperimentsBrand
    lateinit var appVersion: String
    lateinit var sharedPreferences: SharedPreferences

    val isConfigured: Boolean
        get() = ::segmentationId.isInitialized && ::brand.isInitialized && ::appVersion.isInitialized

    fun initialize(context: Context) {
        sharedPreferences = context.getSharedPreferences("abelardo", Context.MODE_PRIVATE)
    }

    fun configure(segmentationId: String, brand: ExperimentsBrand, appVersion: String) {
        // Only the first call takes effect, because after it all three values are initialized and
        // later calls with other values are ignored.
        if (isConfigured) return
        this.segmentationId = segmentationId
        this.brand = brand
        this.appVersion = appVersion
    }
}
