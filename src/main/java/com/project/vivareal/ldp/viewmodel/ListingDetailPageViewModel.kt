/*
 * Holds the state of a listing detail screen. It loads a listing by id into a StateFlow that moves
 * from Loading to Success or Error, keeps a favorite flag, and caches mortgage rules fetched once
 * at creation. The loaded listing is kept in a private field. The analytics senders and the
 * rental-schedule check read that field, so they send nothing, or an empty listing id, until
 * fetchListing has emitted. Remote config flags, the saved filter's business type and the login
 * state are read on each call rather than cached.
 */
package com.project.vivareal.ldp.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.interactor.favorite.DeleteFavoriteInteractor
import com.jalderex.core.domain.interactor.favorite.FavoriteInteractor
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.listing.GetListingByIdInteractor
import com.jalderex.core.domain.interactor.mortgage.GetMortgageRulesInteractor
import com.jalderex.core.domain.entity.mortgage.MortgageRule
import com.jalderex.madmetrics.events.consumers.marketplace.MortgageClickedEvent
import com.jalderex.madmetrics.events.consumers.marketplace.MortgageScreen
import com.jalderex.madmetrics.events.consumers.marketplace.SimulationObjectRenderedEvent
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.common.Screen
import com.jalderex.madmetrics.model.consumers.Action
import com.jalderex.madmetrics.model.consumers.GallerySubject
import com.jalderex.madmetrics.model.consumers.model.JourneyType
import com.jalderex.rentalsscheduler.domain.UserPreferencesRepository
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.analytics.enums.Group
import com.project.vivareal.core.analytics.enums.MainCategory
import com.project.vivareal.core.analytics.enums.Page
import com.project.vivareal.core.analytics.trackListingRendered
import com.project.vivareal.core.analytics.trackScreenView
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.core.ext.analytics.sendFavoriteClickedEvent
import com.project.vivareal.ldp.ext.sendListingAction
import com.project.vivareal.ldp.model.MortgageConfig
import com.project.vivareal.ldp.ui.ListingDetailState
import com.project.vivareal.pojos.User
import com.project.vivareal.remoteconfig.common.RemoteConfigKeys
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ListingDetailPageViewModel(
    private val listingInteractor: GetListingByIdInteractor,
    private val mortgageRulesInteractor: GetMortgageRulesInteractor,
    private val loadFilterParamsInteractor: LoadFilterParamsInteractor,
    private val remoteConfigProvider: RemoteConfigProvider,
    private val favoriteInteractor: FavoriteInteractor,
    private val deleteFavoriteInteractor: DeleteFavoriteInteractor,
    private val userController: UserController,
    private val userRepository: UserPreferencesRepository,
    private val errorHandler: ErrorHandler,
    private val analytics: Analytics
) : ViewModel() {

    /**
     * Set only in fetchListing's onEach, so it stays null until the first listing arrives and
     * always holds the most recently emitted one.
     */
    private var listing: Listing? = null

    /**
     * Starts as Loading, and fetchListing sets Loading again when collection starts, so a repeated
     * fetch shows Loading before its new result.
     */
    private val listingStateMutable = MutableStateFlow<ListingDetailState>(ListingDetailState.Loading)
    val listingState: StateFlow<ListingDetailState> = listingStateMutable.asStateFlow()

    /**
     * Stays false until setFavorite, saveFavorite or deleteFavorite changes it.
     */
    private val favoriteStateMutable = MutableStateFlow(false)
    val favoriteFlow: StateFlow<Boolean> = favoriteStateMutable.asStateFlow()

    /**
     * Empty until loadMortgageRules succeeds. getMortgageConfig copies the current value, so a
     * config built before the rules arrive carries an empty list.
     */
    private val mortgageRulesState = MutableStateFlow<List<MortgageRule>>(emptyList())

    /**
     * loadMortgageRules launches its own IO coroutine, so this outer coroutine finishes as soon as
     * that launch is made.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            loadMortgageRules()
        }
    }

    fun trackListingAction(
        index: Int,
        listingId: String,
        count: Int,
        action: Action,
        subject: GallerySubject,
        screen: Screen
    ) {
        // The page category is fixed to the listing detail page, so callers supply only the
        // gallery details.
        sendListingAction(
            analytics = analytics,
            index = index,
            listingId = listingId,
            count = count,
            action = action,
            subject = subject,
            screen = screen,
            pageCategory = PageCategory.LISTING_DETAIL_PAGE
        )
    }

    /**
     * Exceptions raised while building the event are handed to the error handler's recordException
     * rather than thrown here.
     */
    private fun sendListingRendered() {
        listing?.let {
            analytics.trackListingRendered(
                listing = it,
                businessType = getSelectedBusinessType(),
                errorHandler = errorHandler::recordException
            )
        }
    }

    /**
     * Reached through the onMortgageBannerClicked callback of getMortgageConfig, with the object
     * type chosen by the banner.
     */
    private fun sendMortgageClicked(objectType: String) {
        analytics.trackEvent(
            MortgageClickedEvent(
                page = PageCategory.LISTING_DETAIL_PAGE,
                listingId = this.listing?.id.orEmpty(),
                objectType = objectType,
                mortgageScreen = MortgageScreen.CARD_SUGESTION
            )
        )
    }

    /**
     * fetchListing calls this for every emitted listing; unit type and subtype use the first entry
     * of each list, or null when the list is empty.
     */
    fun sendScreenView() {
        listing?.let {
            analytics.trackScreenView(
                page = Page.LISTING_DETAIL_PAGE,
                group = Group.DETAIL,
                businessType = getSelectedBusinessType(),
                accountId = it.advertiserId,
                listingId = it.id,
                originOfferId = it.listingType,
                journeyType = JourneyType.BUYER,
                unitType = it.unitTypes.firstOrNull(),
                unitSubType = it.unitSubTypes.firstOrNull(),
                mainCategory = MainCategory.MAIN_CATEGORY_VALUE,
                mainCategoryId = MainCategory.MAIN_CATEGORY_ID
            )
        }
    }

    private fun sendSimulationObjectRendered(objectType: String) {
        analytics.trackEvent(
            SimulationObjectRenderedEvent(
                page = PageCategory.LISTING_DETAIL_PAGE,
                listingId = this.listing?.id.orEmpty(),
                objectType = objectType
            )
        )
    }

    fun isStreetViewEnabled(): Boolean {
        return remoteConfigProvider.cachedValues().getBoolean(RemoteConfigKeys.LDP_GALLERY_STREET_VIEW_ENABLED)
    }

    /**
     * Falls back to "SALE" when no filter params are saved or their business type is null. That
     * default makes isRentalScheduleEnabled false.
     */
    fun getSelectedBusinessType(): String {
        return loadFilterParamsInteractor.execute()?.businessType ?: "SALE"
    }

    fun isPhoneLeadLoginEnabled(): Boolean {
        return remoteConfigProvider.cachedValues().getBoolean(RemoteConfigKeys.PHONE_LEAD_LOGIN_ENABLED)
    }

    fun setFavorite(favorite: Boolean) {
        favoriteStateMutable.value = favorite
    }

    /**
     * The flag becomes false only after both the deletion and the tracking succeed. On failure the
     * flag is left as it was, unlike saveFavorite, which forces it to false.
     */
    fun deleteFavorite(listingId: String) {
        viewModelScope.launch {
            try {
                deleteFavoriteInteractor.execute(listingId)
                trackFavoriteClicked(listingId, false)
                favoriteStateMutable.value = false
            } catch (e: Exception) {
                errorHandler.recordException(e)
            }
        }
    }

    /**
     * Each emission stores the listing and sends the screen view and rendered events before
     * publishing Success, so both events see the new listing. Any upstream error becomes Error
     * with the exception message, which may be null.
     */
    fun fetchListing(listingId: String) {
        viewModelScope.launch {
            listingInteractor.execute(listingId)
                .onStart {
                    listingStateMutable.value = ListingDetailState.Loading
                }.onEach {
                    listing = it
                    sendScreenView()
                    sendListingRendered()
                    listingStateMutable.value = ListingDetailState.Success(it)
                }.catch { exception ->
                    listingStateMutable.value = ListingDetailState.Error(exception.message)
                }.collect()
        }
    }

    /**
     * True only when the phone-lead login flag is on and the user is not logged in; with the flag
     * off it is false whatever the login state.
     */
    fun shouldStartLoginFlow(): Boolean {
        return isPhoneLeadLoginEnabled() && !userRepository.isLogged()
    }

    /**
     * The callbacks are bound to this view model, so banner clicks and renders send events tagged
     * with whichever listing is loaded at that moment.
     */
    fun getMortgageConfig(): MortgageConfig {
        return MortgageConfig(
            shouldShowMortgageBanner = remoteConfigProvider.cachedValues()
                .getBoolean(RemoteConfigKeys.LDP_MORTGAGE_SIMULATION_ENABLED),
            mortgageRules = mortgageRulesState.value,
            onMortgageBannerClicked = ::sendMortgageClicked,
            onMortgageBannerRendered = ::sendSimulationObjectRendered
        )
    }

    /**
     * All three checks must hold: the remote flag, a true "concierge" entry in the listing
     * account's config, and a business type other than "SALE". A missing listing, account, config
     * or key counts as false, and any exception also yields false. For example, with the flag on
     * and "concierge" true but no saved filter, the business type defaults to "SALE" and the
     * result is false.
     */
    fun isRentalScheduleEnabled(): Boolean {
        return try {
            remoteConfigProvider.cachedValues().getBoolean(
                RemoteConfigKeys.LDP_SCHEDULE_RENTALS_ENABLED
            ) && (listing?.account?.config?.get(BLI_SCHEDULE_ENABLED_KEY) ?: false) &&
                getSelectedBusinessType() != "SALE"
        } catch (e: Exception) {
            false
        }
    }

    /**
     * A null result leaves the previous rules, initially the empty list, unchanged; failures are
     * only recorded.
     */
    private suspend fun loadMortgageRules() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                mortgageRulesInteractor.execute()?.let { rules ->
                    mortgageRulesState.value = rules
                }
            } catch (e: Exception) {
                errorHandler.recordException(e)
            }
        }
    }

    fun getUser(): User? {
        return userController.getUser()
    }

    /**
     * The flag is set to true only after the save and the tracking succeed; on any failure it is
     * forced to false.
     */
    fun saveFavorite(listingId: String) {
        viewModelScope.launch {
            try {
                favoriteInteractor.execute(listingId)
                trackFavoriteClicked(listingId, true)
                favoriteStateMutable.value = true
            } catch (e: Exception) {
                errorHandler.recordException(e)
                favoriteStateMutable.value = false
            }
        }
    }

    /**
     * Reports the listing detail screen through the fixed "propertyDetailScreen" value, together
     * with the current business type.
     */
    private fun trackFavoriteClicked(
        listingId: String,
        isFavorited: Boolean
    ) {
        analytics.sendFavoriteClickedEvent(
            isFavoriteActive = isFavorited,
            idListing = listingId,
            businessType = getSelectedBusinessType(),
            where = "propertyDetailScreen"
        )
    }

    companion object {
        /**
         * Key looked up in the listing account's config map by isRentalScheduleEnabled.
         */
        private const val BLI_SCHEDULE_ENABLED_KEY = "concierge"
    }
}
