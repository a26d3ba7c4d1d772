package com.project.vivareal.core.data

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.project.vivareal.pojos.UserPOI

/** The points of interest the user saved, kept on the device in the order they were added. */
class PoiRepository(context: Context) {
    private val prefs = context.getSharedPreferences("user_pois", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * Nothing stored gives an empty list.
     */
    fun getAll(): List<UserPOI> =
        prefs.getString(KEY, null)?.let { gson.fromJson<List<UserPOI>>(it, object : TypeToken<List<UserPOI>>() {}.type) }.orEmpty()

    /** Saves the place; one saved again replaces the earlier entry. */
    fun add(poi: UserPOI) = save(getAll().filterNot { it.placeId == poi.placeId } + poi)

    /**
     * Removes every entry with that place id; an unknown id rewrites the list unchanged.
     */
    fun deleteByPlaceId(placeId: String) = save(getAll().filterNot { it.placeId == placeId })

    /**
     * Every change rewrites the whole list; apply() writes it in the background.
     */
    private fun save(pois: List<UserPOI>) = prefs.edit().putString(KEY, gson.toJson(pois)).apply()

    private companion object {
        const val KEY = "pois"
    }
}
