/*
 * Fetches listings, facets, single listings and official-store data from the cloud data source,
 * passing the client portal's xDomain on every call. Filter-based calls turn FilterParams into a
 * query map and add a portal entry. Path-based calls first translate unit types in the caller's
 * query map, using a glossary read once from the unit type repository. Suspend methods return
 * nullable responses, and the Legacy methods return RxJava Singles built from the same inputs.
 */
package com.jalderex.core.data.repository

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.cloud.entity.FacetsResponse
import com.jalderex.core.data.datasource.cloud.entity.ListingResponse
import com.jalderex.core.data.datasource.cloud.entity.ListingsResponse
import com.jalderex.core.data.datasource.cloud.entity.OfficialStoreResponse
import com.jalderex.core.data.datasource.cloud.listing.ListingCloudRepository
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.ext.translateUnitTypesIfNecessary
import com.jalderex.core.domain.repository.ListingRepository
import com.jalderex.core.domain.repository.unittype.UnitTypeRepository
import io.reactivex.Single
import java.util.Locale

internal class ListingRepositoryImpl(
    private val cloud: ListingCloudRepository,
    private val client: Client,
    private val unitTypeRepository: UnitTypeRepository
) : ListingRepository {
    override suspend fun getListings(params: FilterParams): ListingsResponse? =
        cloud.getListingsV2(client.portal.xDomain, getFilterParamsWithPortal(params))

    override fun getListingsLegacy(filterParams: FilterParams): Single<ListingsResponse> =
        cloud.getListings(client.portal.xDomain, getFilterParamsWithPortal(filterParams))

    /**
     * Unit types in queryMap are translated with the lazily loaded glossary before the request,
     * and the result type is left as Any.
     */
    override fun getUriFragmentsByPath(path: String, queryMap: Map<String, String>): Single<Any> =
        cloud.getUriFragmentsByPath(client.portal.xDomain, path, queryMap.translateUnitTypesIfNecessary(unitTypeGlossary))

    override suspend fun getListingsByUrl(path: String, queryMap: Map<String, String>): ListingsResponse? =
        cloud.getListingsByUrlV2(client.portal.xDomain, path, queryMap.translateUnitTypesIfNecessary(unitTypeGlossary))

    override fun getListingsByUrlLegacy(path: String, queryMap: Map<String, String>): Single<ListingsResponse> =
        cloud.getListingsByUrl(client.portal.xDomain, path, queryMap.translateUnitTypesIfNecessary(unitTypeGlossary))

    /**
     * Builds a new FilterParams from params with includeFields set to "facets"; unlike
     * getListings, no portal entry is added here.
     */
    override suspend fun getFacets(params: FilterParams): FacetsResponse? =
        cloud.getFacets(
            client.portal.xDomain,
            FilterParams.Builder(params).withIncludeFields(INCLUDE_FIELDS_FACETS).build()
                .toQueryMap()
        )

    /**
     * queryMap is passed as given, with no unit type translation and no portal entry.
     */
    override suspend fun getListingsFromAccountId(
        accountId: String,
        queryMap: Map<String, String>
    ): ListingsResponse? {
        return cloud.getListingsFromAccountId(client.portal.xDomain, accountId, queryMap)
    }

    /**
     * Converts the filters to a mutable query map and sets "portal" to the uppercased portal
     * source, overwriting any portal value that came from the params.
     */
    private fun getFilterParamsWithPortal(filterParams: FilterParams): Map<String, String> =
        filterParams.toQueryMap().toMutableMap().apply {
            this["portal"] = client.portal.source.uppercase(Locale.getDefault())
        }

    override suspend fun getListingById(id: String): ListingResponse? {
        // Requests the listing together with its link, medias and account sections; the legacy
        // variant below sends the same field list.
        val queryMap = mapOf(
            "includeFields" to
                    "listing," +
                    "link," +
                    "medias," +
                    "account"
        )
        return cloud.getListingById(client.portal.xDomain, id, queryMap)
    }

    override fun getListingByIdLegacy(listingId: String): Single<ListingResponse> {
        val queryMap = mapOf(
            "includeFields" to
                "listing," +
                "link," +
                "medias," +
                "account"
        )
        return cloud.getListingByIdLegacy(client.portal.xDomain, listingId, queryMap)
    }

    override suspend fun getOfficialStore(id: String): OfficialStoreResponse? {
        return cloud.getOfficialStore(client.portal.xDomain, id)
    }

    override suspend fun getExpandedListings(params: FilterParams, listingID: String): ListingsResponse? {
        // The listing id is passed before xDomain here, unlike the order in the other cloud calls.
        return cloud.getExpandedListings(listingID, client.portal.xDomain, getFilterParamsWithPortal(params))
    }

    companion object {
        const val INCLUDE_FIELDS_FACETS = "facets"
    }

    /**
     * Read from the unit type repository's cache on first use only, then reused for the life of
     * this instance, so later cache changes are not seen here.
     */
    private val unitTypeGlossary by lazy {
        unitTypeRepository.getCachedUnitTypeUrlGlossary()
    }
}
