/*
 * Gives the result page what it needs: the applied-filter count, the listing price for the
 * selected business type, the local user, ranking-click analytics and whether phone-lead login
 * must start first. Filter params come from loadFilterParamsInteractor on every call and are never
 * cached, so getPrice, getSelectedBusinessType and getBusinessTypeLead always reflect the filters
 * applied at that moment.
 */
package com.project.vivareal.resultpage

import androidx.lifecycle.ViewModel
import com.jalderex.core.domain.entity.account.response.UserResponse
import com.jalderex.core.domain.entity.filters.BusinessType
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.interactor.account.LocalUserProfileInteractor
import com.jalderex.core.domain.interactor.filters.GetFilterAppliedCountInteractor
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.brimeria.lead.entity.LeadBusinessType
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.core.ext.toLeadBusinessType
import com.project.vivareal.remoteconfig.common.RemoteConfigKeys
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider
import com.project.vivareal.resultpage.analytics.ResultPageAnalyticsProvider

class ResultPageComposableResourceProviderViewModel(
    private val getFilterAppliedCountInteractor: GetFilterAppliedCountInteractor,
    private val analyticsProvider: ResultPageAnalyticsProvider,
    private val localUserProfileInteractor: LocalUserProfileInteractor,
    private val loadFilterParamsInteractor: LoadFilterParamsInteractor,
    private val remoteConfigProvider: RemoteConfigProvider,
    private val userController: UserController
) : ViewModel() {

    fun getFilterAppliedCount(): Int {
        return getFilterAppliedCountInteractor.execute()
    }

    /**
     * Returns the price of the first pricing info whose business type equals the applied filter's,
     * or null when none matches or its price is null. The filter params are re-read for each
     * element checked, and unlike getSelectedBusinessType no SALE fallback is applied here.
     */
    fun getPrice(listing: Listing): Double? {
        return listing.pricingInfos.find {
            it.businessType == loadFilterParamsInteractor.execute()?.businessType
        }?.price?.toDouble()
    }

    /**
     * Forwards unchanged to the analytics provider, where position is passed as itemPosition.
     */
    fun sendRankingClickedEvent(
        listing: Listing,
        position: Int,
        currentPage: Int,
        totalResultsLoadedOnScreen: Int,
        totalListings: Int,
        listingScore: Int?
    ) {
        analyticsProvider.sendRankingClickedEvent(
            listing = listing,
            itemPosition = position,
            currentPage = currentPage,
            totalResultsLoadedOnScreen = totalResultsLoadedOnScreen,
            totalListings = totalListings,
            listingScore = listingScore
        )
    }

    fun getUser(): UserResponse? {
        return localUserProfileInteractor.execute()
    }

    /**
     * True only when the remote flag is on and nobody is logged in; the flag is checked first, so
     * userController is not queried while the flag is off.
     */
    fun shouldStartLoginFlow() =
        (isPhoneLeadLoginEnabled() && !userController.isUserLogged())

    private fun isPhoneLeadLoginEnabled() =
        remoteConfigProvider.cachedValues().getBoolean(RemoteConfigKeys.PHONE_LEAD_LOGIN_ENABLED)

    fun getBusinessTypeLead(): LeadBusinessType {
        return getSelectedBusinessType().toLeadBusinessType()
    }

    /**
     * Falls back to the SALE value when there are no filter params or no business type, so
     * getBusinessTypeLead always has a string to convert.
     */
    fun getSelectedBusinessType(): String {
        return loadFilterParamsInteractor.execute()?.businessType ?: BusinessType.SALE.value
    }
}
