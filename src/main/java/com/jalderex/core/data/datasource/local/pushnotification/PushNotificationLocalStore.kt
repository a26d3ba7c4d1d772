/*
 * Records in SharedPreferences the day a push token was last registered, so shouldRegisterToken
 * reports true only when the saved day differs from today.
 */
package com.jalderex.core.data.datasource.local.pushnotification

import android.content.SharedPreferences

import androidx.core.content.edit

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val KEY_LAST_TIME_REGISTER_TOKEN = "last_time_register_token"

class PushNotificationLocalStore(private val sharedPreferences: SharedPreferences) {

    /**
     * A day-level pattern using the default locale and time zone, so any two calls on the same day
     * format to equal strings.
     */
    private val dateFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * Overwrites the saved day with a value that never equals a formatted date, so the next
     * shouldRegisterToken returns true.
     */
    fun resetDate() {
        sharedPreferences.edit {
            putString(KEY_LAST_TIME_REGISTER_TOKEN, "")
        }
    }

    fun saveDateRegisterToken() {
        val today = dateFormat.format(Date())
        sharedPreferences.edit {
            putString(KEY_LAST_TIME_REGISTER_TOKEN, today)
        }
    }

    fun shouldRegisterToken(): Boolean {
        val lastTimeRegisterToken = sharedPreferences.getString(KEY_LAST_TIME_REGISTER_TOKEN, null)
        val today = dateFormat.format(Date())
        // Also true when nothing was ever saved, because null never equals today's string.
        return lastTimeRegisterToken != today
    }
}
