/*
 * Supports the filter screen's location search: autocomplete lookups, a recent-search history,
 * saving chosen locations into the stored filter params, and analytics events. `fetchLocations`
 * reads the saved filter params for the business type, requests up to six suggestions and maps
 * each group to a location list. It then drops groups with no locations and publishes the result
 * or the error as a `FilterState`. `saveSuggestions` first clears stored suggestions, then saves
 * each location and rebuilds the filter params with the locations converted to `Suggestion`
 * objects. The tracking methods turn filter params or search locations into analytics calls.
 */
package com.project.vivareal.viewmodel.filters

import android.annotation.SuppressLint
import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.LocationSuggestionParams
import com.jalderex.core.domain.entity.filters.Suggestion
import com.jalderex.core.domain.entity.listing.Point
import com.jalderex.core.domain.entity.suggestion.RecentSearchItem
import com.jalderex.core.domain.interactor.filters.GetRecentSearchInteractor
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.filters.SaveFilterParamsInteractor
import com.jalderex.core.domain.interactor.filters.SaveRecentSearchItemInteractor
import com.jalderex.core.domain.interactor.suggestions.ClearLocationSuggestionsInteractor
import com.jalderex.core.domain.interactor.suggestions.GetLocationSuggestionSavedHistoryInteractor
import com.jalderex.core.domain.interactor.suggestions.GetLocationSuggestionsInteractor
import com.jalderex.core.domain.interactor.suggestions.SaveSuggestedLocationInteractor
import com.jalderex.madmetrics.model.consumers.model.JourneyType
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.analytics.trackScreenView
import com.project.vivareal.core.analytics.enums.Group
import com.project.vivareal.core.analytics.enums.MainCategory
import com.project.vivareal.core.analytics.enums.Page
import com.project.vivareal.core.enums.Screen
import com.project.vivareal.core.ext.getUnitSubType
import com.project.vivareal.core.ext.getUnitTypeOrUnitSubType
import com.project.vivareal.core.ext.disposedBy
import com.project.vivareal.core.ext.mainThreadSafe
import com.project.vivareal.core.ext.removeWhiteSpace
import com.project.vivareal.core.ext.toAutocompleteClickedEvent
import com.project.vivareal.core.ext.toAutocompleteSuggestionEvent
import com.project.vivareal.core.npv.mappers.LocationSuggestionMapper
import com.project.vivareal.pojos.SearchLocation
import com.project.vivareal.pojos.SearchLocationList
import com.project.vivareal.viewmodel.BaseViewModel

class FilterViewModel(
    private val getLocationSuggestionsInteractor: GetLocationSuggestionsInteractor,
    private val loadFilterParamsInteractor: LoadFilterParamsInteractor,
    private val saveFilterParamsInteractor: SaveFilterParamsInteractor,
    private val getSavedSuggestionHistoryInteractor: GetLocationSuggestionSavedHistoryInteractor,
    private val saveSuggestedLocationInteractor: SaveSuggestedLocationInteractor,
    private val saveRecentSearchItemInteractor: SaveRecentSearchItemInteractor,
    private val getRecentSearchInteractor: GetRecentSearchInteractor,
    private val clearLocationSuggestionsInteractor: ClearLocationSuggestionsInteractor,
    private val analytics: Analytics,
) : BaseViewModel<FilterState>(FilterState.Normal) {

    @SuppressLint("CheckResult")
    fun fetchLocations(query: String) {
        // May be null when no filter params are stored, in which case a null business type goes to
        // the builder.
        val filterParams = loadFilterParamsInteractor.execute()
        // Include-fields is one comma-joined string of address subfields, while the searched
        // fields are street, neighborhood and city; at most 6 results are requested for the typed
        // query.
        val suggestionParams = LocationSuggestionParams.Builder()
            .withBusiness(filterParams?.businessType)
            .withIncludeFields(
                "address.city," +
                        "address.complement," +
                        "address.country," +
                        "address.district," +
                        "address.geoJson," +
                        "address.level," +
                        "address.locationId," +
                        "address.name," +
                        "address.neighborhood," +
                        "address.point," +
                        "address.precision," +
                        "address.source," +
                        "address.state," +
                        "address.street," +
                        "address.zipCode," +
                        "address.zone",
            )
            .withFields(
                "street," +
                        "neighborhood," +
                        "city",
            )
            .withSize(6)
            .withQuery(query)
            .build()

        // Each suggestion group becomes a location list; the filter then removes any group whose
        // `locationList` is null or empty, so the UI never receives a heading without entries.
        getLocationSuggestionsInteractor.execute(suggestionParams)
            .mainThreadSafe()
            .map { it.map { suggestion -> LocationSuggestionMapper.fromSuggestionGroup(suggestion) } }
            .map { locations -> locations.filter { !it.locationList.isNullOrEmpty() } }
            .subscribe({ locations ->
                _state.setValue(FilterState.OnLocationsFounded(locations))
            }, {
                // The throwable is kept in the error state; no partial results are published.
                _state.setValue(FilterState.OnLocationsSearchError(it))
            }).disposedBy(disposables)
    }

    /**
     * Runs synchronously: each `RecentSearchItem` is unwrapped to its `locationSuggestionItem` in
     * stored order before mapping.
     */
    fun loadRecentSearches() {
        _state.setValue(
            FilterState.OnRecentSearchFounded(
                LocationSuggestionMapper.fromLocationSuggestionItems(
                    getRecentSearchInteractor.execute()
                        .map { it.locationSuggestionItem }
                )
            )
        )
    }

    fun saveRecentSearch(item: SearchLocation) {
        // Wraps the converted item in a `RecentSearchItem`; nothing is returned or published.
        saveRecentSearchItemInteractor.execute(
            RecentSearchItem(
                LocationSuggestionMapper.toLocationSuggestionItem(item)
            )
        )
    }

    fun saveSuggestions(locations: List<SearchLocation>) {
        // Clearing happens before the null check, so when no filter params are stored the old
        // suggestions are removed and nothing new is saved.
        clearLocationSuggestionsInteractor.execute()

        val loadedFilterParams = loadFilterParamsInteractor.execute()
        if (loadedFilterParams != null) {
            val params = with(loadedFilterParams) {
                FilterParams.Builder(this)
                    .withSuggestions(
                        locations.map {
                            // Each location needs a non-null `locationId` and `subTitle`, since
                            // `toSuggestion` asserts both with `!!` and throws otherwise.
                            it.toSuggestion()
                        }
                    )
                    .build()
            }

            // Suggestion items are saved one per location before the rebuilt filter params, which
            // replace the stored ones.
            locations.forEach {
                saveSuggestedLocationInteractor.execute(LocationSuggestionMapper.toLocationSuggestionItem(it))
            }
            saveFilterParamsInteractor.execute(params)
        }
    }

    fun trackFilterScreen() {
        // Nothing is tracked when no filter params are stored; business type defaults to "SALE",
        // and unit type and subtype come from the last filter rule only.
        loadFilterParamsInteractor.execute()?.also { params ->
            analytics.trackScreenView(
                page = Page.FILTER,
                group = Group.SEARCH,
                businessType = params.businessType ?: "SALE",
                journeyType = JourneyType.BUYER,
                mainCategory = MainCategory.MAIN_CATEGORY_VALUE,
                mainCategoryId = MainCategory.MAIN_CATEGORY_ID,
                unitType = params.filterRules.lastOrNull()?.unitType.getUnitTypeOrUnitSubType(),
                unitSubType = params.filterRules.lastOrNull()?.unitSubTypes.getUnitSubType()
                    .toString().removeWhiteSpace()
            )
        }
    }

    fun trackAutocompleteClick(screen: Screen, term: String?, location: SearchLocation?) {
        // A null location, or an event conversion that returns null, sends no event.
        location?.let {
            it.toAutocompleteClickedEvent(
                page = screen,
                term = term
            )?.run {
                analytics.trackEvent(this)
            }
        }
    }

    fun trackAutocompleteSuggestions(screen: Screen, term: String?, autocompleteList: List<SearchLocationList?>?) {
        // Flattens all groups into one list: for [A with 2 locations, null, B with a null list]
        // the result holds 2 items; a null input list yields null, which is still converted and
        // tracked.
        val suggestions: ArrayList<SearchLocation>? = autocompleteList?.let {
            ArrayList<SearchLocation>().apply {
                autocompleteList.forEach {
                    addAll(it?.locationList ?: emptyList())
                }
            }
        }
        suggestions.toAutocompleteSuggestionEvent(
            screen,
            term
        ).run { analytics.trackEvent(this) }
    }

    /**
     * A point is built only when latitude and longitude are both present. The metadata map keeps
     * insertion order, drops null address parts, and `orEmpty` narrows the remaining values to
     * non-null strings; with zone null and city set, only the city key (plus any other non-null
     * parts) remains.
     */
    private fun SearchLocation.toSuggestion() =
        Suggestion(
            type = this.type.toSuggestionType(),
            refId = this.locationId!!,
            subtitle = this.subTitle!!,
            title = LocationSuggestionMapper.fullAddressWithoutZone(this),
            point = this.latitude?.let { lat -> this.longitude?.let { lon -> Point(lat, lon) } },
            url = this.url,
            metadata = linkedMapOf(
                "addressZone" to this.zone,
                "addressCity" to this.city,
                "addressState" to this.state,
                "addressStreet" to this.street,
                "addressNeighborhood" to this.neighborhood,
            ).filterValues { it != null }.mapValues { it.value.orEmpty() }
        )

    /**
     * Matches the raw type string against each enum's `value`; any string matching none of the
     * listed entries maps to `NONE`.
     */
    private fun String.toSuggestionType(): LocationSuggestionType {
        return when (this) {
            LocationSuggestionType.POIS.value -> LocationSuggestionType.POIS
            LocationSuggestionType.STREET.value -> LocationSuggestionType.STREET
            LocationSuggestionType.NEIGHBORHOOD.value -> LocationSuggestionType.NEIGHBORHOOD
            LocationSuggestionType.CITY.value -> LocationSuggestionType.CITY
            LocationSuggestionType.MY_LOCATION.value -> LocationSuggestionType.MY_LOCATION
            LocationSuggestionType.ACCOUNT.value -> LocationSuggestionType.ACCOUNT
            LocationSuggestionType.MAP.value -> LocationSuggestionType.MAP
            LocationSuggestionType.CONDOMINIUM.value -> LocationSuggestionType.CONDOMINIUM
            LocationSuggestionType.STATE.value -> LocationSuggestionType.STATE
            else -> LocationSuggestionType.NONE
        }
    }
}
