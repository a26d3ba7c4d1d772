/*
 * Checks JSONParser against listing JSON read from the stubs file in three shapes: a listings body
 * with a count, a savedListings body without one, and a user-leads body. Before parsing, the test
 * seeds the Koin-held local favourites store. That lets the parser's isSaved marking be checked
 * against a listing kept on the device.
 */
package com.project.vivareal.core

import com.google.gson.JsonArray
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.favorite.FavoriteInterest
import com.jalderex.core.domain.entity.favorite.Listing
import com.jalderex.core.domain.entity.favorite.response.FavoriteResponse
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.project.vivareal.VivaApplication
import com.project.vivareal.core.common.parser.JSONParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * VivaApplication is the test's application, so the Koin graph is in place before the test looks
 * up the favourites store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VivaApplication::class)
class JSONParserTest {

    /**
     * The path is resolved against the working directory when the class is instantiated, so the
     * tests only find the file when run from a directory that holds stubs/backend/data.
     */
    private val file = JsonParser.parseString(File("stubs/backend/data/listings.json").readText()).asJsonArray
    private val listing = file[0]

    @Test
    fun `a listings body and a user-leads body parse into their properties and leads`() {
        // Logged out, a listing among the favourites kept on the device comes marked.
        KoinJavaComponent.get<LocalStoreRepository<FavoriteResponse>>(LocalStoreRepository::class.java, named("localStoreFavorites"))
            .setResponse(FavoriteResponse(listOf(FavoriteInterest(1, Listing("2500001", "SALE"), "device-1", "", ""))))
        val parser = JSONParser()
        val listings = JsonObject().apply { add("listings", JsonArray().apply { add(listing) }); addProperty("listingsCount", 7) }
        // parserListings returns a pair: the parsed properties first and the listingsCount value
        // second.
        val parsed = parser.parserListings(listings.toString().byteInputStream())
        val property = parsed.first!!.single()
        assertEquals(7, parsed.second)
        assertEquals(listOf("2500001", "Casa com 2 quartos em Pinheiros", "Avenida Brasil, 13, Pinheiros, São Paulo - SP", "2130002000", true),
            with(property) { listOf(propertyId, title, formattedFullAddress, contactPhoneNumber, isSaved) })

        // This body has only savedListings. Its entry comes marked saved, and with no
        // listingsCount the count comes back as 0.
        val saved = parser.parserListings("""{"savedListings":[${file[1]}]}""".byteInputStream())
        assertEquals(true to 0, saved.first!!.single().isSaved to saved.second)

        // The second lead has no id, deviceId or traceId, and its createdAt can't be parsed.
        val leads = parser.parseUserLead(
            """{"items":[{"id":42,"deviceId":"device-1","createdAt":"2026-03-01T10:00:00Z","listing":$listing},{"createdAt":"not a date","listing":$listing}]}""".byteInputStream()
        ).items!!
        // createdAt is parsed from the ISO-8601 UTC string and compared by its epoch milliseconds.
        // The absent traceId stays null.
        assertEquals(listOf(42L, "device-1", null, 1772359200000L, "2500001"), with(leads[0]) { listOf(id, deviceId, traceId, createdAt!!.timeInMillis, listing!!.propertyId) })
        // A missing id reads as 0, and an unparseable createdAt reads as null instead of failing
        // the whole parse.
        assertEquals(listOf(0L, null), with(leads[1]) { listOf(id, createdAt) })
    }
}
