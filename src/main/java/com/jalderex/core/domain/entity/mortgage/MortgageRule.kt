package com.jalderex.core.domain.entity.mortgage

import java.io.Serializable

/** One rule of the mortgage banner, as public storage serves it: its id and the simulation link it opens. */
data class MortgageRule(
    val businessType: String?,
    val minPrice: Double?,
    val maxPrice: Double?,
    val id: String = "",
    val url: String = ""
) : Serializable
