package com.project.vivareal.recommendations.domain.entity

import com.project.vivareal.pojos.Property

/** One recommender's row on the discover tab: its type, its description and its listings. */
data class DiscoverRecommendation(
    val type: String,
    val description: String?,
    val version: String?,
    val listings: List<Property>,
)
