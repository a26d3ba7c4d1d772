/* Stand-in of the Places SDK's Autocomplete (see Places.kt): the search screen's intent and its result. */
package com.google.android.libraries.places.widget

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

object Autocomplete {
    internal const val EXTRA_MODE = "places.mode"
    internal const val EXTRA_FIELDS = "places.fields"
    internal const val EXTRA_PLACE = "places.place"
    internal const val EXTRA_STATUS = "places.status"

    class IntentBuilder(private val mode: AutocompleteActivityMode, private val fields: List<Place.Field>) {
        /**
         * The mode travels in the intent, but the search screen here never reads it, so OVERLAY
         * opens the same full screen as FULLSCREEN, unlike the SDK.
         */
        fun build(context: Context): Intent = Intent(context, AutocompleteActivity::class.java)
            .putExtra(EXTRA_MODE, mode.name)
            .putExtra(EXTRA_FIELDS, fields.map { it.name }.toTypedArray())
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getPlaceFromIntent(intent: Intent): Place = intent.getParcelableExtra(EXTRA_PLACE)!!

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getStatusFromIntent(intent: Intent): Status = intent.getParcelableExtra(EXTRA_STATUS)!!
}
