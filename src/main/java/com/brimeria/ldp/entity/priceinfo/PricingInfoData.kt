package com.brimeria.ldp.entity.priceinfo

import com.brimeria.ldp.entity.amenity.LDPGenericItem
import com.brimeria.ldp.entity.enum_.LDPBusinessType
import com.brimeria.ldp.entity.listing.LDPPricingInfo

/** What the price block needs: the listing's pricing entries and the selected business type. */
data class PricingInfoData(
    val pricingInfos: List<LDPPricingInfo>,
    val listingType: String,
    val publicationType: Pair<String, LDPGenericItem>,
    val constructionStatus: Pair<String, LDPGenericItem>,
    val businessType: LDPBusinessType,
    val stamp: Stamp?,
)
