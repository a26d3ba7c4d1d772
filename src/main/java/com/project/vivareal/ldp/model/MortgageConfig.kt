package com.project.vivareal.ldp.model

/**
 * The mortgage rules may be null; both callbacks take Any, so callers must cast what they receive.
 */
data class MortgageConfig(
    val shouldShowMortgageBanner: Boolean,
    val mortgageRules: List<Any>?,
    val onMortgageBannerClicked: Function1<Any, Unit>,
    val onMortgageBannerRendered: Function1<Any, Unit>
)
