/*
 * Stand-in of the Places SDK (its served versions need a newer Kotlin and Compose than the app's):
 * Places, Place, the Autocomplete intent and its AutocompleteActivity, with the members the app
 * calls. The search screen looks places up in the stand-in backend's place search ("places").
 */
package com.google.android.libraries.places.api

import android.content.Context

object Places {
    private var apiKey: String? = null

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }

    @JvmStatic
    fun isInitialized(): Boolean = apiKey != null
}
