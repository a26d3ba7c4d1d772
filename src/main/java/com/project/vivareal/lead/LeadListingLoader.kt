package com.project.vivareal.lead

import com.brimeria.lead.entity.LeadBusinessType
import com.brimeria.lead.entity.LeadParams
import com.brimeria.lead.entity.LeadScreenSource
import com.brimeria.lead.model.LeadType
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.listing.GetListingByIdInteractor
import com.project.vivareal.commons.model.ListingInfo
import com.project.vivareal.core.analytics.enums.ScreenOption
import com.project.vivareal.ldp.domain.mapper.ListingMapper.toListingInfo
import com.project.vivareal.pojos.Lead
import kotlinx.coroutines.flow.first

/**
 * What the lead screens need of a listing they got only as a legacy Property: the listing itself,
 * read from the backend, for the business type of the user's search (a sale when none) when the
 * listing offers it, else for the listing's first one.
 */
class LeadListingLoader(
    private val getListingByIdInteractor: GetListingByIdInteractor,
    private val loadFilterParamsInteractor: LoadFilterParamsInteractor
) {
    suspend fun load(listingId: String): ListingInfo {
        // The listing is the flow's first value. An empty flow makes first() throw
        // NoSuchElementException.
        val listing = getListingByIdInteractor.execute(listingId).first()
        // A sale is assumed when the saved search has no business type.
        val searched = loadFilterParamsInteractor.execute()?.businessType ?: "SALE"
        val offered = listing.pricingInfos.map { it.businessType }
        // Searched RENTAL with offered [SALE] gives SALE. When nothing is offered, RENTAL is kept.
        return listing.toListingInfo(if (searched in offered) searched else offered.firstOrNull() ?: searched)
    }
}

/**
 * Only an exact "RENTAL" maps to rental; anything else, including "rental" in lower case, is a
 * sale.
 */
internal fun String.toLeadBusinessTypeOrSale(): LeadBusinessType =
    if (this == "RENTAL") LeadBusinessType.RENTAL else LeadBusinessType.SALE

/** The legacy screens name the lead type in lower case ("email", "whatsapp", "phone"); e-mail when none. */
internal fun String?.toLeadType(): LeadType = when (this?.lowercase()) {
    "whatsapp" -> LeadType.WHATSAPP
    "phone", "phone_view" -> LeadType.PHONE_VIEW
    else -> LeadType.EMAIL
}

/**
 * This has no else branch, so a new ScreenOption must be mapped here before it compiles.
 */
internal fun ScreenOption.toLeadScreenSource(): LeadScreenSource = when (this) {
    ScreenOption.LISTING_DETAIL_PAGE -> LeadScreenSource.LISTING_DETAIL_PAGE
    ScreenOption.RESULT_PAGE -> LeadScreenSource.RESULT_PAGE
    ScreenOption.GALLERY_FULLSCREEN_PAGE -> LeadScreenSource.GALLERY_PAGE
    ScreenOption.NONE -> LeadScreenSource.NONE
}

/** The lead this form or stored lead sends for the loaded listing, in the listing's business type. */
internal fun Lead.toLeadParams(info: ListingInfo, message: String, leadType: LeadType, screenSource: ScreenOption): LeadParams =
    LeadParams(
        message = message,
        name = name.orEmpty(),
        phone = phone,
        email = email.orEmpty(),
        listingId = info.listingId,
        accountId = info.advertiserId,
        advertiserId = info.advertiserId,
        leadType = leadType,
        screenSource = screenSource.toLeadScreenSource(),
        businessType = info.selectedBusinessType.toLeadBusinessTypeOrSale(),
        optIn = moreInfoOptIn
    )
