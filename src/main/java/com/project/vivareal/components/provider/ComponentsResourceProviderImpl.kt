/*
 * Answers component tier titles and feature flags from remote config. Each call reads
 * cachedValues() again under a fixed RemoteConfigKeys entry, so the result follows whatever config
 * is cached at that moment.
 */
package com.project.vivareal.components.provider

import com.project.vivareal.remoteconfig.common.RemoteConfigKeys
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider

class ComponentsResourceProviderImpl(
    private val remoteConfigProvider: RemoteConfigProvider
) : ComponentsResourceProvider {

    /**
     * Tier titles pass the caller's default through to getString, which supplies the fallback
     * text.
     */
    override fun getDiamondTitle(defaultValue: String): String =
        remoteConfigProvider.cachedValues().getString(RemoteConfigKeys.RP_CARD_DIAMOND_TIER_NAME, defaultValue)

    override fun getPlatinumTitle(defaultValue: String): String =
        remoteConfigProvider.cachedValues().getString(RemoteConfigKeys.RP_CARD_PLATINUM_TIER_NAME, defaultValue)

    /**
     * Boolean flags pass no default, so a missing key yields whatever getBoolean returns.
     */
    override fun isDataZapEnabled(): Boolean =
        remoteConfigProvider.cachedValues().getBoolean(RemoteConfigKeys.DATA_ZAP_ENABLED)

    override fun isRPCardTierLayoutEnabled(): Boolean =
        remoteConfigProvider.cachedValues().getBoolean(RemoteConfigKeys.RP_CARD_TIER_LAYOUT_ENABLED)

}
