package com.project.vivareal.deeplink

import android.net.Uri

/** Keeps a deep-linked search URL for the result page, which searches by URL. */
class SearchUrlHandler(private val preferences: android.content.SharedPreferences) {

    fun handleUrl(uri: Uri) = preferences.edit().putString(LAST_URL, uri.toString()).apply()

    fun lastUrl(): String? = preferences.getString(LAST_URL, null)

    private companion object {
        const val LAST_URL = "search_url"
    }
}
