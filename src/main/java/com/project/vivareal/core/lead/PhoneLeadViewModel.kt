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
     * Sender phone is taken from the listing, not the user; a missing user gives empty name and
     * email.
     */
    fun buildLeadParams(user: User?, info: ListingInfo) : LeadParams {
        return LeadParams(
            message = "",
            senderName = user?.name.orEmpty(),
            senderPhone = info.phoneNumber.orEmpty(),
            senderEmail = user?.email.orEmpty(),
            isPhoneVerified = true,
            listingId = info.listingId,
            accountId = info.accountId,
            leadType = LeadType.PHONE_VIEW,
            leadScreenSource = LeadScreenSource.LISTING_DETAIL_PAGE,
            leadBusinessType = if (selectedBusinessType == "RENTAL") LeadBusinessType.RENTAL else LeadBusinessType.SALE
        )
    }

    /**
     * Builds params on the calling thread, then sends on the IO dispatcher inside viewModelScope,
     * so the work is cancelled when the view model is cleared.
     */
    fun sendPhoneLead(listingInfo: ListingInfo, leadBusinessType: LeadBusinessType) {
        val params = buildLeadParams(userController.user, listingInfo)
        viewModelScope.launch(coroutineDispatcher.io()) {
            try {
                val result = leadRepository.sendLead(params)
                // Each emitted lead id is tracked twice: as a lead and as a lead listing, both
                // with the id copied into the params.
                result.collect { leadId: String ->
                    leadAnalyticsRepository.trackLead(
                        params.copy(leadId = leadId)
                    )
                    leadAnalyticsRepository.trackLeadListing(
                        params.copy(leadId = leadId),
                        listingInfo.toLeadListing(leadBusinessType)
                    )
                }
            } catch (e: Exception) {
                // Any exception from sending or tracking is logged and swallowed; nothing is
                // reported back to the caller.
                leadRepository.logError(e)
            }
        }
    }

    /**
     * Falls back to "SALE" when no filter params or no business type are stored.
     */
    val selectedBusinessType: String
        get() = loadFilterParamsInteractor.execute()?.businessType ?: "SALE"
}
