package com.project.vivareal.components.provider

/** Texts and switches of the shared listing components that the host app decides. */
interface ComponentsResourceProvider {
    /**
     * Each title getter receives the component's default text; the host returns the text to show.
     */
    fun getDiamondTitle(defaultValue: String): String
    fun getPlatinumTitle(defaultValue: String): String
    fun isDataZapEnabled(): Boolean
    fun isRPCardTierLayoutEnabled(): Boolean
}
