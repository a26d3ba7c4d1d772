package com.jalderex.core.domain.entity.mortgage

/** One rule of the mortgage banner, as public storage serves it. */
data class MortgageRule(
    val businessType: String?,
    val minPrice: Double?,
    val maxPrice: Double?
)
