package com.jalderex.core.domain.interactor.listing.ext

import com.jalderex.core.data.datasource.cloud.entity.ListingsResponse
import com.jalderex.core.domain.entity.listing.SeasonalCampaign
import com.jalderex.core.domain.ext.orZero

/** The campaigns by the stamp that marks their listings. */
fun List<SeasonalCampaign>.toCampaignMap(): Map<String, SeasonalCampaign> = associateBy { it.stamp }

/** The advertiser's listing count; 0 when the response has no account stats. */
fun ListingsResponse.totalCount(): Int = accountStats?.totalCount.orZero()
