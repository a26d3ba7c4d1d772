/*
 * Stores the app's own state in a private SharedPreferences file. Objects are saved as Gson JSON
 * strings under fixed keys. Loads give null or a fresh default object when nothing is stored.
 * Writes use apply, so they reach disk asynchronously. The NPS check also writes: its first call
 * records the time the survey delay counts from.
 */
package com.project.vivareal.core.common

import android.content.Context
import com.google.gson.Gson
import com.project.vivareal.pojos.Lead
import com.project.vivareal.pojos.SearchLocation
import com.project.vivareal.pojos.User

/** The app's own stored state: user, last lead, last location and the NPS survey. */
class SystemPreferences(context: Context) {
    private val preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    fun saveLastLocation(location: SearchLocation) = put(LAST_LOCATION, location)

    fun loadLastLocation(): SearchLocation? = load(LAST_LOCATION, SearchLocation::class.java)

    fun saveLead(lead: Lead) = put(LEAD, lead)

    fun loadLead(): Lead = load(LEAD, Lead::class.java) ?: Lead()

    fun saveUser(user: User?) = put(USER, user)

    fun loadUser(): User = load(USER, User::class.java) ?: User()

    fun hasOneClickLeadScreenAlertSeen(): Boolean = preferences.getBoolean(ONE_CLICK_ALERT_SEEN, false)

    fun setOneClickLeadScreenAlertSeen() = preferences.edit().putBoolean(ONE_CLICK_ALERT_SEEN, true).apply()

    /** The survey is due once, NPS_DELAY_MS after the first time it was asked about, until answered. */
    @JvmOverloads
    fun isNpsAvailable(now: Long = System.currentTimeMillis()): Boolean {
        // Once the survey has been answered, it never becomes available again.
        if (preferences.getBoolean(NPS_RESPONDED, false)) return false
        val firstSeen = preferences.getLong(NPS_FIRST_SEEN, 0L)
        // 0 means the survey was never checked before. This call stores the current time and
        // returns false, so the delay starts from the first check, not from the install.
        if (firstSeen == 0L) {
            preferences.edit().putLong(NPS_FIRST_SEEN, now).apply()
            return false
        }
        // Worked example: first seen at time t; a check at t + 604,800,000 ms gives true, and one
        // a millisecond earlier gives false.
        return now - firstSeen >= NPS_DELAY_MS
    }

    fun setNpsResponded() = preferences.edit().putBoolean(NPS_RESPONDED, true).apply()

    /**
     * A null value writes a null string, which SharedPreferences treats as removing the key. That
     * is how saveUser(null) clears the user, after which loadUser returns a new empty User.
     */
    private fun put(key: String, value: Any?) =
        preferences.edit().putString(key, value?.let { gson.toJson(it) }).apply()

    private fun <T> load(key: String, type: Class<T>): T? =
        preferences.getString(key, null)?.let { gson.fromJson(it, type) }

    private companion object {
        const val NAME = "system_preferences"
        const val LAST_LOCATION = "last_location"
        const val LEAD = "lead"
        const val USER = "user"
        const val ONE_CLICK_ALERT_SEEN = "one_click_lead_alert_seen"
        const val NPS_RESPONDED = "nps_responded"
        const val NPS_FIRST_SEEN = "nps_first_seen"
        /**
         * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
         */
        const val NPS_DELAY_MS = 7L * 24 * 60 * 60 * 1000
    }
}
