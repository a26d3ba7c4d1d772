/*
 * Backs a listing detail screen by holding two observable states: the recommendations shown for a
 * listing and the ids of the user's favorited listings. It also forwards user actions to domain
 * interactors and analytics. Asynchronous work runs in viewModelScope, so it is cancelled with the
 * ViewModel. Results reach the UI either through the StateFlows or through callbacks supplied by
 * the caller. loadRecommendations loads favorite ids first and pairs them with every
 * recommendation emission, while the business type from the saved filters, defaulting to SALE,
 * tags favorite and showcase events.
 */
package com.project.vivareal.ldp.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalderex.core.domain.entity.glossary.Glossary
import com.jalderex.core.domain.entity.recommendations.RecommendationOptions
import com.jalderex.core.domain.interactor.common.GetCUIDInteractor
import com.jalderex.core.domain.interactor.favorite.FavoriteInterestInteractor
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.glossary.GetLocalGlossaryInteractor
import com.jalderex.core.domain.interactor.recommendations.GetRecommendationsInteractor
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.common.Screen
import com.jalderex.madmetrics.model.consumers.Action
import com.jalderex.madmetrics.model.consumers.GallerySubject
import com.jalderex.madmetrics.model.consumers.MapSubject
import com.jalderex.rentalsscheduler.domain.UserPreferencesRepository
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.ext.analytics.sendFavoriteClickedEvent
import com.project.vivareal.core.ext.analytics.sendShowcaseClickedEvent
import com.project.vivareal.ldp.ext.sendGalleryClickedEvent
import com.project.vivareal.ldp.ext.trackMapClick
import com.project.vivareal.ldp.model.RecommendersInfo
import com.project.vivareal.remoteconfig.common.RemoteConfigKeys
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Besides the two MutableStateFlows below, the ViewModel keeps no mutable state; every
 * collaborator comes in through the constructor.
 */
class LDPComposableResourceViewModel(
    private val loadFilterParamsInteractor: LoadFilterParamsInteractor,
    private val getCUIDInteractor: GetCUIDInteractor,
    private val getRecommendationsInteractor: GetRecommendationsInteractor,
    private val favoriteInterestInteractor: FavoriteInterestInteractor,
    private val glossaryInteractor: GetLocalGlossaryInteractor,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val favoriteInteractor: com.jalderex.core.domain.interactor.favorite.FavoriteInteractor,
    private val deleteFavoriteInteractor: com.jalderex.core.domain.interactor.favorite.DeleteFavoriteInteractor,
    private val analytics: com.project.vivareal.analytics.Analytics,
    private val remoteConfig: RemoteConfigProvider
) : ViewModel() {
    
    /**
     * Starts with empty recommenders and favorites so the UI can render before any load, and
     * loadRecommendations reads an empty recommenders list as not loaded yet.
     */
    private val _recommendersInfo = MutableStateFlow(RecommendersInfo(emptyList(), emptyList()))
    val recommendersInfo: StateFlow<RecommendersInfo> = _recommendersInfo.asStateFlow()
    
    /**
     * Replaced as a whole list by loadFavoriteIds, and set to an empty list when the favorites
     * request fails.
     */
    private val _favoriteIds = MutableStateFlow<List<String>>(emptyList())
    val favoriteIds: StateFlow<List<String>> = _favoriteIds.asStateFlow()
    
    /**
     * Falls back to SALE when no filter params are stored or when they carry no business type.
     */
    fun getSelectedBusinessType(): String {
        return loadFilterParamsInteractor.execute()?.businessType ?: "SALE"
    }
    
    /**
     * Alterna o favorito do anúncio:
     * - Se não estiver logado, dispara openLoginFlow()
     * - Se favorite == true (usuário quer favoritar), chama favoriteInteractor
     * - Se favorite == false (usuário quer desfavoritar), chama deleteFavoriteInteractor
     * - Em caso de sucesso, dispara analytics FavoriteClickedEvent e chama setState(favorite)
     * - Em caso de erro, chama setState(!favorite) (reverte o estado anterior)
     */
    fun toggleFavorite(
        listingId: String,
        favorite: Boolean,  // true = quer favoritar (era false antes), false = quer desfavoritar (era true antes)
        setState: (Boolean) -> Unit,
        openLoginFlow: () -> Unit
    ) {
        // Because this runs in viewModelScope, the callbacks fire after toggleFavorite has
        // returned, and they never fire if the ViewModel is cleared first.
        viewModelScope.launch {
            // Users who are not logged in are sent to login, and neither setState branch runs, so
            // the shown favorite state is left as the caller had it.
            if (!userPreferencesRepository.isLogged()) {
                openLoginFlow()
                return@launch
            }

            // favorite is the target state: tapping a filled heart passes false, which deletes the
            // favorite, then sets false on success or restores true on failure.
            if (!favorite) {
                // Usuário quer desfavoritar
                try {
                    deleteFavoriteInteractor.execute(listingId)
                    // The event is sent only after the delete returns without throwing, and any
                    // exception thrown here also reaches the catch and restores true.
                    analytics.sendFavoriteClickedEvent(
                        isFavoriteActive = false,
                        idListing = listingId,
                        businessType = getSelectedBusinessType(),
                        where = "propertyDetailScreen"
                    )
                    setState(false)
                } catch (e: Exception) {
                    setState(true)
                }
                return@launch
            }

            // Usuário quer favoritar
            try {
                // Adding follows the same pattern: an exception from the request or from the event
                // restores false.
                favoriteInteractor.execute(listingId)
                analytics.sendFavoriteClickedEvent(
                    isFavoriteActive = true,
                    idListing = listingId,
                    businessType = getSelectedBusinessType(),
                    where = "propertyDetailScreen"
                )
                setState(true)
            } catch (e: Exception) {
                setState(false)
            }
        }
    }

    /**
     * Delegates straight to the interactor with no caching, so every call reads the glossary
     * again.
     */
    fun getGlossary(): Glossary {
        return glossaryInteractor.execute()
    }
    
    /**
     * Launches a refresh that maps each favorite interest item to its listing id and writes that
     * list to _favoriteIds; a failure is recorded and becomes an empty list, and callers see the
     * refresh through favoriteIds.
     */
    fun loadFavoriteIds(): List<String> {
        viewModelScope.launch {
            _favoriteIds.value = try {
                favoriteInterestInteractor.execute().items.map {
                    it.listing.id
                }
            } catch (e: Exception) {
                ErrorHandler.recordException(e)

                emptyList()
            }
        }
        return favoriteIds.value
    }
    
    fun loadRecommendations(listingId: String) {
        // The options are built on every call, so getCUIDInteractor runs even when the guard below
        // skips the request; they ask for one slot and quantity 15 from the DETAIL source for this
        // listing.
        val recommendationsOptions = RecommendationOptions.Builder()
            .withIdentifier(getCUIDInteractor.execute())
            .withSlots(1)
            .withQuantity(15)
            .withSource("DETAIL")
            .withListing(listingId)
            .build()
        
        // Acts as a load-once guard: once recommenders is non-empty, later calls do nothing, while
        // an empty result or a failed request leaves it empty so the next call retries.
        if (recommendersInfo.value.recommenders.isEmpty()) {
            viewModelScope.launch {
                val favoriteIdList = loadFavoriteIds()

                // Each emission replaces the whole state, pairing it with the favorite ids taken
                // before the request; an error is recorded and ends collection, leaving the last
                // state in place.
                getRecommendationsInteractor.execute(recommendationsOptions)
                    .onEach {
                        _recommendersInfo.value = RecommendersInfo(it, favoriteIdList)
                    }
                    .catch { throwable ->
                        ErrorHandler.recordException(throwable)
                    }
                    .collect()
            }
        }
    }

    fun trackGalleryClick(
        position: Int,
        listingId: String,
        totalCount: Int,
        action: Action,
        subject: GallerySubject,
        screen: Screen
    ) {
        // Only the page category is fixed here, to the listing detail page; every other value is
        // passed through unchanged.
        analytics.sendGalleryClickedEvent(
            position = position,
            totalCount = totalCount,
            listingId = listingId,
            action = action,
            subject = subject,
            screen = screen,
            pageCategory = PageCategory.LISTING_DETAIL_PAGE
        )
    }

    fun trackMapTabSwitch(listingId: String, mapSubject: MapSubject) {
        // Screen and action are fixed, so every call reports a tab switch on the grid gallery,
        // whatever map subject is passed.
        analytics.trackMapClick(
            listingId = listingId,
            mapSubject = mapSubject,
            screen = Screen.GRID_GALLERY,
            action = Action.TAB_SWITCH,
            pageCategory = PageCategory.LISTING_DETAIL_PAGE
        )
    }

    fun trackShowcaseClick(
        sourceId: String?,
        sourceName: String?,
        items: List<Any>?,
        listingId: String,
        position: Int,
        rowIndex: Int,
        columnIndex: Int,
        totalCount: Int,
        quantity: Int?
    ) {
        // The screen name and the business type from the saved filters are added here; the
        // remaining arguments are forwarded as given.
        analytics.sendShowcaseClickedEvent(
            sourceId = sourceId,
            sourceName = sourceName,
            screenName = "propertyDetailScreen",
            items = items,
            listingId = listingId,
            position = position,
            rowIndex = rowIndex,
            columnIndex = columnIndex,
            totalCount = totalCount,
            businessType = getSelectedBusinessType()
        )
    }

    /**
     * Reads the cached remote config values without fetching, so the result reflects whatever is
     * cached at the time of the call.
     */
    fun isStreetViewEnabled(): Boolean =
        remoteConfig.cachedValues().getBoolean(RemoteConfigKeys.LDP_GALLERY_STREET_VIEW_ENABLED)
}
