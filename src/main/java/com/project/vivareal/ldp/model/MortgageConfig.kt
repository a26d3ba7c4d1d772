package com.project.vivareal.ldp.model

import com.jalderex.core.domain.entity.mortgage.MortgageRule

/**
 * The mortgage rules may be null; both callbacks get the id of the rule the banner shows.
 */
data class MortgageConfig(
    val shouldShowMortgageBanner: Boolean,
    val mortgageRules: List<MortgageRule>?,
    val onMortgageBannerClicked: (String) -> Unit,
    val onMortgageBannerRendered: (String) -> Unit
)
