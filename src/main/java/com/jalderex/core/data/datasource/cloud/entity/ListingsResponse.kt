/*
 * Holds the parsed reply of a listings search: the search itself plus the fixedTop, developments
 * and superPremium listing groups, alongside page, seasonal campaign, URI fragment and account
 * data, mostly as domain entities.
 */
package com.jalderex.core.data.datasource.cloud.entity

import com.google.gson.annotations.SerializedName
import com.jalderex.core.domain.entity.listing.Account
import com.jalderex.core.domain.entity.listing.AccountStats
import com.jalderex.core.domain.entity.listing.ListingSearch
import com.jalderex.core.domain.entity.listing.Page
import com.jalderex.core.domain.entity.listing.Search
import com.jalderex.core.domain.entity.listing.SeasonalCampaign

/**
 * Gson fills fixedTop from the JSON key topoFixo, while every other field uses its own name as the
 * key.
 */
data class ListingsResponse(
    val seasonalCampaigns: List<SeasonalCampaign>?,
    val search: Search,
    @SerializedName(value = "topoFixo")
    val fixedTop: ListingSearch?,
    val developments: ListingSearch?,
    val superPremium: ListingSearch?,
    val page: Page?,
    val fullUriFragments: UriFragments?,
    val account: Account?,
    val accountStats: AccountStats?
)
