package com.jalderex.core.data.datasource.local

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.UUID

private const val KEY_CUID = "cuid"

/**
 * App-wide values in SharedPreferences. The client unique id is made once, on first read, and
 * kept for the life of the installation.
 */
class CommonLocalRepository(
    private val sharedPreferences: SharedPreferences,
    private val context: Context
) {

    /**
     * The first read stores a new random UUID, and later reads return it. edit applies
     * asynchronously, but SharedPreferences serves the new value to reads at once.
     */
    val cuid: String
        get() = sharedPreferences.getString(KEY_CUID, null)
            ?: UUID.randomUUID().toString().also { sharedPreferences.edit { putString(KEY_CUID, it) } }
}
