/*
 * Fills one FilterParams.Builder from a link's path segments and query parameters, then saves and
 * returns the result. Query values, addresses, unit types and amenities are resolved against
 * glossaries and filter rules fetched from their repositories during the call. Each part of the
 * link is optional: a missing parameter simply leaves that filter unset.
 */
package com.jalderex.core.domain.interactor.filters

import android.net.Uri
import com.jalderex.core.Client
import com.jalderex.core.domain.entity.filters.BusinessType
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.ListingType
import com.jalderex.core.domain.ext.getAmenitiesFromUrl
import com.jalderex.core.domain.ext.getAmenitiesKeysFromUrl
import com.jalderex.core.domain.ext.getFilterRulesFromKeys
import com.jalderex.core.domain.ext.getFilterRulesKeysFromUrl
import com.jalderex.core.domain.ext.getSuggestionsFromUrl
import com.jalderex.core.domain.ext.splitToList
import com.jalderex.core.domain.repository.filter.DeeplinkFilterRepository
import com.jalderex.core.domain.repository.filter.FilterParamsRepository
import com.jalderex.core.domain.repository.filter.FilterRulesRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import com.jalderex.core.domain.repository.unittype.UnitTypeRepository

/**
 * The filters a search link stands for, the inverse of the link the app builds from its filters:
 * the business in the path, the addresses in `onde`, the unit types in `tipos`, the amenities,
 * `visitaVirtual` and every query key the deep-link glossary names. The result is saved as the
 * current search.
 */
class GetFilterParamsFromUrlInteractor(
    private val filterParamsRepository: FilterParamsRepository,
    private val filterRulesRepository: FilterRulesRepository,
    private val glossaryRepository: GlossaryRepository,
    private val unitTypesRepository: UnitTypeRepository,
    private val deeplinkFilterRepository: DeeplinkFilterRepository,
    private val client: Client
) {
    /**
     * Suspends while the glossaries and filter rules are read. The object it saves is the same one
     * it returns.
     */
    suspend fun execute(url: String): FilterParams {
        val uri = Uri.parse(url)
        val glossary = glossaryRepository.getGlossary()
        val segments = uri.pathSegments.orEmpty()
        // The business is RENTAL only when a path segment equals aluguel. Any other link,
        // including one with no business segment, is treated as SALE. For example,
        // /aluguel/apartamentos gives RENTAL.
        val business = if (BusinessType.RENTAL.urlTranslation in segments) BusinessType.RENTAL else BusinessType.SALE
        val builder = FilterParams.Builder(business.value)
        // Plain filters first: withFilterValues clears the address keys set below.
        val deeplinkGlossary = deeplinkFilterRepository.getDeeplinkFilterGlossary()
        // Drops query keys that are missing from the deep-link glossary or have no value. Each
        // kept value is translated to glossary keys when the glossary knows it, and is kept raw
        // otherwise.
        builder.withFilterValues(uri.queryParameterNames.mapNotNull { queryKey ->
            val filterName = deeplinkGlossary[queryKey] ?: return@mapNotNull null
            val value = uri.getQueryParameter(queryKey) ?: return@mapNotNull null
            filterName to (glossary.translateToGenericItemsKeys(filterName, value) ?: value)
        }.toMap())
        // Sets the development listing type only when a path segment equals its URL translation.
        if (ListingType.DEVELOPMENT.urlTranslation in segments) builder.withListingType(ListingType.DEVELOPMENT.value)

        // Splits onde on semicolons and resolves the pieces into suggestions with the glossary.
        // Nothing is set when the parameter is absent or the conversion yields null.
        uri.getQueryParameter(WHERE)?.split(ADDRESS_SEPARATOR)?.getSuggestionsFromUrl(glossary)?.let {
            builder.withSuggestions(it)
        }
        // Splits tipos, maps it to rule keys through the unit-type URL glossary (cached unless
        // missing, since force is false), then turns those keys into filter rules for this
        // client's portal.
        uri.getQueryParameter(TYPES)?.splitToList()
            ?.getFilterRulesKeysFromUrl(unitTypesRepository.getUnitTypeUrlGlossary(false))
            ?.getFilterRulesFromKeys(client.portal, filterRulesRepository.getFilterRules())
            ?.let { builder.withFilterRules(it) }
        // Reads amenities from the whole URL string rather than the parsed query, then matches
        // them to glossary amenity keys for the portal.
        url.getAmenitiesFromUrl()?.getAmenitiesKeysFromUrl(glossary.amenities, client.portal)?.let {
            builder.withAmenities(it)
        }
        // Only the exact value true enables the virtual-tour filter. A missing or different value
        // sets it to false.
        builder.withVirtualTour(uri.getQueryParameter(VIRTUAL_TOUR) == "true")

        val filterParams = builder.build()
        // Saves the result before returning it, so the stored search and the caller's result are
        // the same object.
        filterParamsRepository.save(filterParams)
        return filterParams
    }

    private companion object {
        const val WHERE = "onde"
        const val TYPES = "tipos"
        const val VIRTUAL_TOUR = "visitaVirtual"
        const val ADDRESS_SEPARATOR = ";"
    }
}
