/*
 * Sends a phone-view lead for a listing and records its analytics. sendPhoneLead builds LeadParams
 * from the current user and the listing, then collects the repository's flow on the IO dispatcher.
 * Each emitted lead id is tracked twice, once as a lead and once as a listing lead. Exceptions
 * from sending or tracking are caught and logged through the repository instead of propagating.
 * selectedBusinessType reads the stored filter parameters apart from the lead path.
 */
package com.project.vivareal.core.lead

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brimeria.lead.common.CoroutineDispatcherProvider
import com.brimeria.lead.entity.LeadBusinessType
import com.brimeria.lead.entity.LeadParams
import com.brimeria.lead.entity.LeadScreenSource
import com.brimeria.lead.model.LeadType
import com.brimeria.lead.repository.LeadAnalyticsRepository
import com.brimeria.lead.repository.LeadRepository
import com.project.vivareal.commons.model.ListingInfo
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.core.ext.toLeadListing
import com.project.vivareal.pojos.User
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import kotlinx.coroutines.launch

class PhoneLeadViewModel(private val userController: UserController,
                         private val coroutineDispatcher: CoroutineDispatcherProvider,
                         private val leadRepository: LeadRepository,
                         private val leadAnalyticsRepository: LeadAnalyticsRepository,
                         private val loadFilterParamsInteractor: LoadFilterParamsInteractor): ViewModel() {

    /**
     * A null user yields empty name and email; advertiserId fills both the account and advertiser
     * fields, and the phone is always marked verified.
     */
    fun buildLeadParams(user: User?, info: ListingInfo, leadBusinessType: LeadBusinessType) : LeadParams {
        return LeadParams(
            message = "",
            name = user?.name.orEmpty(),
            phone = info.primaryPhone.orEmpty(),
            email = user?.email.orEmpty(),
            isPhoneVerified = true,
            listingId = info.listingId,
            accountId = info.advertiserId,
            advertiserId = info.advertiserId,
            leadType = LeadType.PHONE_VIEW,
            screenSource = LeadScreenSource.LISTING_DETAIL_PAGE,
            businessType = leadBusinessType
        )
    }

    fun sendPhoneLead(listingInfo: ListingInfo, leadBusinessType: LeadBusinessType) {
        val params = buildLeadParams(userController.getUser(), listingInfo, leadBusinessType)
        // Launched in viewModelScope, so the send is cancelled when the view model is cleared.
        viewModelScope.launch(coroutineDispatcher.io()) {
            try {
                val result = leadRepository.sendLead(params)
                result.collect { leadId: String ->
                    leadAnalyticsRepository.trackLead(
                        params.copy(leadId = leadId)
                    )
                    leadAnalyticsRepository.trackListingLead(
                        params.copy(leadId = leadId),
                        listingInfo.toLeadListing(leadBusinessType)
                    )
                }
            } catch (e: Exception) {
                leadRepository.logError(e)
            }
        }
    }

    /**
     * Falls back to SALE when the interactor returns no params or no business type.
     */
    val selectedBusinessType: String
        get() = loadFilterParamsInteractor.execute()?.businessType ?: "SALE"
}
