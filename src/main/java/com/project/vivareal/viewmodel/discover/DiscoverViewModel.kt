/*
 * Builds a recommendation request from the first saved location suggestion and a CUID, fetches
 * recommendations and publishes loading, success or error states through the inherited `_state`,
 * which starts as `OnRecommendationsLoading`. Successful results are mapped into
 * `DiscoverRecommendation` items, each with its properties converted to listings. The fetch
 * subscription is added to the inherited `disposables`. The other methods republish the stored
 * user, send the Discover screen view to analytics and read one remote-config flag.
 */
package com.project.vivareal.viewmodel.discover

import android.annotation.SuppressLint
import com.jalderex.core.domain.entity.recommendations.RecommendationOptions
import com.jalderex.core.domain.interactor.common.GetCUIDInteractor
import com.jalderex.core.domain.interactor.recommendations.GetRecommendationsInteractor
import com.jalderex.core.domain.interactor.suggestions.GetLocationSuggestionSavedHistoryInteractor
import com.jalderex.madmetrics.model.consumers.model.JourneyType
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.analytics.trackScreenView
import com.project.vivareal.core.analytics.enums.Group
import com.project.vivareal.core.analytics.enums.MainCategory
import com.project.vivareal.core.analytics.enums.Page
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.ext.disposedBy
import com.project.vivareal.core.ext.mainThreadSafe
import com.project.vivareal.core.npv.ListingPropertyMapper
import com.project.vivareal.recommendations.domain.entity.DiscoverRecommendation
import com.project.vivareal.remoteconfig.common.RemoteConfigKeys
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider
import com.project.vivareal.viewmodel.BaseViewModel
import com.project.vivareal.viewmodel.discover.states.DiscoverViewState

class DiscoverViewModel(
    private val systemPreferences: SystemPreferences,
    private val getLocationSuggestionSavedHistoryInteractor: GetLocationSuggestionSavedHistoryInteractor,
    private val getCUIDInteractor: GetCUIDInteractor,
    private val getRecommendationsInteractor: GetRecommendationsInteractor,
    private val analytics: Analytics,
    private val remoteConfig: RemoteConfigProvider,
) : BaseViewModel<DiscoverViewState>(DiscoverViewState.OnRecommendationsLoading) {

    @SuppressLint("CheckResult")
    fun loadRecommendations() {
        // Both values are read synchronously on every call, so a reload picks up any location
        // history saved since the last load.
        val locations = getLocationSuggestionSavedHistoryInteractor.execute()
        val identifier = getCUIDInteractor.execute()

        // The builder stays unbuilt so a location can be added conditionally; quantity and slots
        // both take `maxItems`, so the request asks for 10 of each.
        val recommendationsOptions = RecommendationOptions.Builder()
            .withQuantity(maxItems)
            .withSlots(maxItems)
            .withIdentifier(identifier)
            .withSource("DISCOVER")
        // Only the first history entry counts; when history is empty, or that entry has no address
        // or point, the request is sent without a location.
        if (locations.isNotEmpty()) {
            locations.firstOrNull()?.address?.point?.also {
                recommendationsOptions.withLocation(it)
            }
        }

        // `doOnSubscribe` posts loading again, so a second call shows the loading state even after
        // an earlier success or error.
        getRecommendationsInteractor.executeLegacy(recommendationsOptions.build())
            .mainThreadSafe()
            .doOnSubscribe { _state.postValue(DiscoverViewState.OnRecommendationsLoading) }
            .subscribe({ recommenders ->
                _state.postValue(
                    DiscoverViewState.OnRecommendationsFounded(
                        recommenders.map {
                            // A null recommendation type becomes an empty string, so
                            // `DiscoverRecommendation` always gets a non-null type.
                            DiscoverRecommendation(
                                type = it.type ?: "",
                                description = it.description,
                                version = it.version,
                                listings = ListingPropertyMapper.mapProperties(it.properties)
                            )
                        }
                    )
                )
            }, {
                // The throwable is carried in the error state for the observer to inspect.
                _state.setValue(DiscoverViewState.OnRecommendationsFetchError(it))
            })
            .disposedBy(disposables)
    }

    fun reloadUserData() {
        // The user is read from preferences at call time rather than cached in this ViewModel.
        _state.postValue(DiscoverViewState.OnUserDataRefreshed(systemPreferences.loadUser()))
    }

    fun trackDiscoverScreen() {
        // Every argument is fixed, so each call sends the same screen view under the buyer
        // journey.
        analytics.trackScreenView(
            page = Page.DISCOVER,
            group = Group.DISCOVER,
            journeyType = JourneyType.BUYER,
            mainCategory = MainCategory.MAIN_CATEGORY_VALUE,
            mainCategoryId = MainCategory.MAIN_CATEGORY_ID,
        )
    }

    fun isLdpSdkEnabled(): Boolean {
        // Reads only the cached remote-config values, so the answer reflects the last cached
        // config.
        return remoteConfig.cachedValues().getBoolean(RemoteConfigKeys.LDP_SDK_ENABLED)
    }

    fun refreshUserData() {
        // Same body as `reloadUserData`: reads the stored user now and posts it as
        // `OnUserDataRefreshed`.
        _state.postValue(DiscoverViewState.OnUserDataRefreshed(systemPreferences.loadUser()))
    }

    companion object {
        /**
         * Shared by quantity and slots in the recommendation request.
         */
        private const val maxItems = 10
    }
}
