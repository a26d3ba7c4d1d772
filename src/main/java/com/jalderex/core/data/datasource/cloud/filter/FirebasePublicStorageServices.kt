/*
 * Fetches JSON files from public storage. Only the amenities file is chosen by the caller; the
 * other paths are fixed.
 */
package com.jalderex.core.data.datasource.cloud.filter

import com.jalderex.core.data.datasource.cloud.entity.AmenitiesCategoriesResponse
import com.jalderex.core.domain.entity.mortgage.MortgageRule
import retrofit2.http.GET
import retrofit2.http.Path

/** Public JSON files: amenities categories, the unit-type URL glossary, mortgage rules, deep-link glossary. */
interface FirebasePublicStorageServices {
    /**
     * Give name without the extension, because the path appends .json (for example, "x" requests
     * x.json).
     */
    @GET("{name}.json")
    suspend fun getAmenitiesCategories(@Path("name") name: String): AmenitiesCategoriesResponse

    /**
     * The file is read as a flat map of string keys to string values.
     */
    @GET("unit_type_url_glossary.json")
    suspend fun getUnitTypeUrlGlossary(): Map<String, String>

    @GET("deeplink_filter_glossary.json")
    suspend fun getDeeplinkFilterGlossary(): Map<String, String>

    @GET("mortgage_rules.json")
    suspend fun getMortgageRules(): List<MortgageRule>
}
