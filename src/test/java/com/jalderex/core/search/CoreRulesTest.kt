/*
 * Checks the rules under the search code without a network: building the FilterParams query map,
 * parceling, glossary translation, and grouping of location suggestions. The glossary is read from
 * glossary.json through jsonToGlossary and is shared by the translation and grouping tests. One
 * test swaps the default locale to check how the portal parameter is written.
 */
package com.jalderex.core.search

import android.os.Parcel
import com.google.gson.JsonParser
import com.jalderex.core.Client
import com.jalderex.core.Portal
import com.jalderex.core.data.datasource.cloud.SearchLocationSuggestionsCloudRepository
import com.jalderex.core.data.datasource.cloud.entity.LocationSuggestionCategoryResponse
import com.jalderex.core.data.datasource.cloud.entity.LocationSuggestionItemResponse
import com.jalderex.core.data.datasource.cloud.entity.SuggestionResponse
import com.jalderex.core.data.repository.SearchLocationSuggestionsImpl
import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.Viewport
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.FilterRule
import com.jalderex.core.domain.entity.filters.Suggestion
import com.jalderex.core.domain.entity.filters.extensions.buildAddressQueryParam
import com.jalderex.core.domain.entity.filters.extensions.toFilteredIntOrZero
import com.jalderex.core.domain.entity.filters.response.SearchSuggestionResponse
import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.listing.Point
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionResponse
import com.jalderex.core.domain.ext.toGroups
import com.jalderex.core.domain.ext.withGlossary
import com.jalderex.core.domain.mapper.jsonToGlossary
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.util.Locale

/** The rules the search jobs rest on: the query map, the parcel, glossary translation, suggestion groups. */
@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {
    /**
     * Parsed once per test instance from the data file read through backend.dataFile.
     */
    private val glossary = jsonToGlossary(JsonParser.parseString(backend.dataFile("glossary.json")).asJsonObject)

    @Test
    fun queryMapCarriesViewportAndSortAndDropsEmptyValues() {
        val params = FilterParams.Builder("SALE")
            .withViewport(Viewport(Point(-23.5, -46.6), Point(-23.6, -46.7)))
            .orderBy(FilterParams.OrderType.PRICE, FilterParams.OrderMethod.ASC)
            .withUnitTypes("")
            .build()
        val query = params.toQueryMap()
        // Each viewport corner is written longitude first: Point(-23.5, -46.6) becomes
        // -46.6,-23.5, and the two corners are joined by |.
        assertEquals("-46.6,-23.5|-46.7,-23.6", query["viewport"])
        // Only the part before +sortFilter is compared, so anything the builder appends after it
        // does not affect this check.
        assertEquals("pricingInfos.price+ASC", query["sort"]?.substringBefore("+sortFilter"))
        // An empty unit-type string leaves no key at all rather than a key with an empty value.
        assertEquals(null, query["unitTypes"])
    }

    @Test
    fun clearedOrReplacedValuesLeaveNoStaleQueryKeys() {
        val house = FilterRule("Casa", "HOME", listOf("CONDOMINIUM"), "HOME", "RESIDENTIAL")
        val none = FilterRule("Todos", FilterParams.UNITTYPE_NONE, null, null, null)
        // A null address point, a null priceMax and a later cleared unit type all have to drop out
        // of the map.
        val params = FilterParams.Builder("SALE").withAddressPoint(null)
            .withPriceValues(mapOf("priceMin" to "100", "priceMax" to null))
            .withFilterValues(mapOf("bedrooms" to "2", "selectedUnitTypes" to listOf(house)))
            .withFilterRule(none).build()
        assertEquals(mapOf("business" to "SALE", "priceMin" to "100", "bedrooms" to "2"), params.toQueryMap())
        assertEquals(listOf(none), params.filterRules)
    }

    @Test
    fun shortAddressListsAndOverlongNumbersGiveNoValue() {
        // Two states but one city, so the city list is padded with null for the second address.
        val params = FilterParams.Builder("SALE").withAddressState("SP,RJ").withAddressCity("Santos").build()
        assertEquals(listOf("Santos", null), params.filterParamsAddresses?.map { it.city })
        // Each address becomes twelve comma-separated fields, with the state second and the city
        // third, and the records are joined by a semicolon.
        assertEquals(",SP,Santos,,,,,,,,,;,RJ,,,,,,,,,,", params.buildAddressQueryParam())
        // Eleven nines exceed Int.MAX_VALUE (2147483647), so the result falls back to 0 instead of
        // overflowing.
        assertEquals(0, "99999999999".toFilteredIntOrZero())
    }

    @Test
    fun portalIsSentInPlainCapitalsWhateverTheDeviceLanguage() = runBlocking {
        var sent: Map<String, String>? = null
        val source = object : SearchLocationSuggestionsCloudRepository {
            override suspend fun getSearchLocationSuggestionsSync(query: Map<String, String>): SearchSuggestionResponse {
                sent = query
                throw IOException()
            }
        }
        val locale = Locale.getDefault()
        // Under a Turkish locale, locale-sensitive upper-casing turns i into a dotted capital, so
        // a portal name upper-cased with the default locale would not match plain capitals.
        Locale.setDefault(Locale("tr", "TR"))
        try {
            // runCatching swallows the IOException the source throws; only the query captured
            // before the throw matters.
            runCatching { SearchLocationSuggestionsImpl(source, Client(Portal.VIVA_REAL)).getSuggestionByFilters(FilterParams.Builder("SALE").build()) }
        } finally {
            // Restored in finally so later tests run under the original default locale.
            Locale.setDefault(locale)
        }
        assertEquals("VIVAREAL", sent?.get("portal"))
    }

    @Test
    fun filtersSurviveAParcel() {
        val suggestion = Suggestion(LocationSuggestionType.CITY, mapOf("addressCity" to "Curitiba"), "r1", "PR", "Curitiba")
        val params = FilterParams.Builder("RENTAL").withBedrooms("2").withSuggestions(listOf(suggestion)).build()
        val parcel = Parcel.obtain()
        params.writeToParcel(parcel, 0)
        // Rewinding to 0 is required before reading; otherwise createFromParcel would start at the
        // end of the written data.
        parcel.setDataPosition(0)
        val back = FilterParams.CREATOR.createFromParcel(parcel)
        // The round trip is judged by the query it produces, the suggestions and the business.
        assertEquals(params.toQueryMap(), back.toQueryMap())
        assertEquals(listOf(suggestion), back.suggestions)
        assertEquals("RENTAL", back.business)
    }

    @Test
    fun mapAndMyLocationDoNotMixWithPlaces() {
        fun s(type: LocationSuggestionType, id: String) = Suggestion(type, mapOf(), id, "", id)
        val kept = FilterParams.Builder("SALE").withSuggestions(
            listOf(s(LocationSuggestionType.CITY, "a"), s(LocationSuggestionType.MAP, "m"), s(LocationSuggestionType.NEIGHBORHOOD, "b"))
        ).build().suggestions
        // The MAP suggestion is dropped from a list of places, and a and b keep their order.
        assertEquals(listOf("a", "b"), kept.map { it.refId })
    }

    @Test
    fun glossaryTranslatesCommaListsBothWays() {
        // Display values map back to their keys item by item across the comma list.
        assertEquals("APARTMENT,HOME", glossary.translateToGenericItemsKeys("unitType", "Apartamento,Casas"))
        assertEquals("Venda", glossary.translateToGenericItemsValues("business", "SALE"))
        // Whitespace after the comma is tolerated when translating keys to values.
        assertEquals("Venda,Aluguel", glossary.translateToGenericItemsValues("business", "SALE, RENTAL"))
        // getState returns the state code paired with an entry whose singular form is the name.
        assertEquals("sp" to "São Paulo", glossary.getState("São Paulo").let { it.first to it.second.singular })
    }

    @Test
    fun suggestionsComeInFourGroupsNamedByTheGlossary() {
        fun category(vararg names: String) = LocationSuggestionCategoryResponse(1, 1.0, names.size,
            LocationSuggestionItemResponse(names.map { SuggestionResponse(Address(city = it, state = "São Paulo")) }, listOf()))
        // Positional categories give city, neighborhood and street; the null fourth is the
        // points-of-interest group.
        val groups = LocationSuggestionResponse(category("Santos"), category(), category("Rua A", "Rua B"), null).toGroups()
            .map { it.withGlossary(glossary) }
        assertEquals(listOf(LocationSuggestionType.CITY, LocationSuggestionType.NEIGHBORHOOD, LocationSuggestionType.STREET,
            LocationSuggestionType.POIS), groups.map { it.type })
        // The empty category and the null one both still appear, as empty groups.
        assertEquals(listOf(1, 0, 2, 0), groups.map { it.locations.size })
        assertEquals("São Paulo", groups[0].locations[0].address.state)
        // The null fourth category yields a score of 0.0.
        assertEquals(0.0, groups[3].score, 0.0)
    }
}
