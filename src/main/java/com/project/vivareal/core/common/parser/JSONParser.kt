/*
 * Reads JSON from an InputStream into the app's model objects with Gson's tree model.
 * parserListings finds the listing array under one of several root keys, turns each element into a
 * Property and fixes up the saved flags, and returns the list paired with a count. parseUserLead
 * builds UserLead records from an "items" array and reuses PropertyDeserializer for each nested
 * listing. The user controller, favorites repository and Gson come lazily from Koin on first use.
 */
package com.project.vivareal.core.common.parser

import android.text.TextUtils
import androidx.core.util.Pair
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.internal.bind.util.ISO8601Utils
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.common.SystemLog
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.core.data.FavoriteRepository
import com.project.vivareal.core.deserializer.PropertyDeserializer
import com.project.vivareal.core.net.responses.UserLeadResponse
import com.project.vivareal.pojos.Property
import com.project.vivareal.pojos.UserLead
import org.koin.java.KoinJavaComponent.inject
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.text.ParsePosition
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class JSONParser {
    private val userController: UserController by inject(UserController::class.java)
    private val favoriteRepository: FavoriteRepository by inject(FavoriteRepository::class.java)
    private val gson: Gson by inject(Gson::class.java)
    private val propertyDeserializer = PropertyDeserializer()


    @Throws(IOException::class)
    fun parserListings(inputStream: InputStream): Pair<List<Property>, Int?> {
        SystemLog.showLog("METRIC", "parserListings --> start parser")

        var propertyList: MutableList<Property> = ArrayList()
        val rootObj: JsonElement = gson.fromJson(
            InputStreamReader(
                inputStream
            ), JsonElement::class.java
        )

        var arrayListings: JsonArray? = null
        var isSaveListing = false

        // Only the first matching key is read, in this order. A root holding both "developments"
        // and "listings" yields just the developments.
        when {
            rootObj.asJsonObject.has("developments") -> arrayListings = rootObj.asJsonObject["developments"].asJsonArray
            rootObj.asJsonObject.has("savedListings") -> {
                arrayListings = rootObj.asJsonObject["savedListings"].asJsonArray
                isSaveListing = true
            }
            rootObj.asJsonObject.has("contactedListings") -> arrayListings = rootObj.asJsonObject["contactedListings"].asJsonArray
            // Here the array sits one level deeper, at similarity.listings, rather than directly
            // under the root.
            rootObj.asJsonObject.has("similarity") -> arrayListings = rootObj.asJsonObject["similarity"].asJsonObject["listings"].asJsonArray
            rootObj.asJsonObject.has("listings") -> arrayListings = rootObj.asJsonObject["listings"].asJsonArray
        }

        // If no key matched, the list stays empty but the count is still read below.
        if (arrayListings != null) {
            for (i in 0 until arrayListings.size()) {
                val property =
                    propertyDeserializer.deserialize(arrayListings[i])
                if (isSaveListing) {
                    // Every entry of a saved-listings response is marked saved, whatever the
                    // deserializer set.
                    property.isSaved = true
                }
                propertyList.add(property)
            }
        }


        //CASO NÃO ESTEJA LOGADO, DEVE VERIFICAR SE ESTÁ EM FAVORITOS OFLINE
        if (!userController.isUserLogged()) {
            // Guests have no server-side saved state, so a property counts as saved when a locally
            // stored favorite's listing is equal to it. This relies on Property's equality check.
            val favoritesOffline = favoriteRepository.favorites
            val favorites = favoritesOffline.map { it.listing }
            for (property in propertyList) {
                if (favorites.contains(property)) {
                    property.isSaved = true
                }
            }
        }

        //PEGAR A QTD DE LISTAGENS DO USUÁRIO CASO TENHA ESSE NODE NA RESPOSTA
        lateinit var pair: Pair<List<Property>, Int?>
        // For example, {"listings":[…3 items…],"listingsCount":42} gives (3 properties, 42).
        if (rootObj.asJsonObject.has("listingsCount")) {
            SystemLog.showLog("METRIC", "parserListings --> finish parser")
            pair = Pair(
                propertyList, rootObj.asJsonObject["listingsCount"].asInt
            )
        } else {
            SystemLog.showLog("METRIC", "parserListings --> finish parser")
            pair = Pair(propertyList, 0)
        }

        return pair
    }

    @Throws(IOException::class)
    fun parseUserLead(inputStream: InputStream): UserLeadResponse {
        val userLeadResponse = UserLeadResponse()

        val result: JsonElement = gson.fromJson(
            InputStreamReader(
                inputStream
            ), JsonElement::class.java
        )
        val propertyDeserializer = PropertyDeserializer()

        val items = result.asJsonObject["items"].asJsonArray

        if (items != null) {
            val userLeadList: MutableList<UserLead> = ArrayList()
            for (i in 0 until items.size()) {
                val element = items[i]
                if (element != null) {

                    val userLead = UserLead()
                    var createdAtString: String? = null

                    if (element.asJsonObject.has("createdAt")) {
                        createdAtString = element.asJsonObject["createdAt"].asString
                    }

                    // TextUtils.isEmpty is true for both null and "", so a missing or blank
                    // createdAt skips date parsing entirely.
                    if (!TextUtils.isEmpty(createdAtString)) {
                        try {
                            // ISO8601Utils.parse throws on malformed input. The catch records the
                            // error and leaves createdAt unset, and the lead is still added to the
                            // list.
                            val date: Date? =
                                ISO8601Utils.parse(createdAtString!!, ParsePosition(0))
                            if (date != null) {
                                val calendar = Calendar.getInstance()
                                calendar.time = date
                                userLead.createdAt = calendar
                            }
                        } catch (e: Exception) {
                            ErrorHandler.recordException(e)
                        }
                    }

                    // Optional string fields become null when their key is absent.
                    userLead.deviceId =
                        if (element.asJsonObject.has("deviceId")) element.asJsonObject["deviceId"].asString else null
                    userLead.traceId =
                        if (element.asJsonObject.has("traceId")) element.asJsonObject["traceId"].asString else null
                    // A missing id falls back to 0L, so 0 cannot tell a lead with id 0 apart from
                    // one with no id.
                    userLead.id =
                        if (element.asJsonObject.has("id")) element.asJsonObject["id"].asLong else 0L

                    val listingNode =
                        element.asJsonObject["listing"]
                    // The listing goes through the same deserializer as in parserListings, but
                    // unlike there, no saved or offline-favorite flags are applied.
                    userLead.listing =
                        propertyDeserializer.deserialize(listingNode)

                    userLeadList.add(userLead)
                }
            }
            // items is replaced only after the whole array is processed, so the response never
            // holds a partial list.
            userLeadResponse.items = userLeadList
        }
        return userLeadResponse
    }
}
