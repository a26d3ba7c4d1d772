/*
 * Like Campaign, except that each media item is an object with an optional image URL.
 */
package com.jalderex.core.domain.entity.listing

data class SeasonalCampaign(
    val id: String,
    val active: Boolean,
    val name: String,
    val stamp: String,
    val medias: List<Media>
) {
    data class Media(val imageUrl: String?)
}
