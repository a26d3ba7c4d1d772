/*
 * Shows a mortgage promotion banner for a listing, but only when the config enables it and a rule
 * matches. The first pricing entry with a qualifying business type is matched against the
 * configured rules through findMortgageRule. If no entry qualifies or no rule matches, nothing is
 * drawn. Once shown, the banner reports when it becomes fully visible, and its button opens a URL
 * in a custom tab before reporting the click.
 */
package com.project.vivareal.ldp.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.brimeria.designsystem.foundation.DesignSystem
import com.brimeria.designsystem.foundation.daltanex.DesignSystemTheme
import com.brimeria.ldp.entity.listing.LDPPricingInfo
import com.brimeria.zap.views.banner.CustomBannerConfig
import com.brimeria.zap.views.banner.CustomBanner
import com.project.vivareal.commons.ui.SpaceSize
import com.project.vivareal.core.analytics.isEligibleForMortgage
import com.project.vivareal.core.ext.onViewFullyVisibile
import com.project.vivareal.core.ext.launchInCustomTab
import com.project.vivareal.ldp.ext.findMortgageRule
import com.project.vivareal.ldp.model.MortgageConfig
import com.daltanex.project.ldp.R

@Composable
fun MortgageBanner(
    mortgageConfig: MortgageConfig,
    pricingInfos: List<LDPPricingInfo>,
    listingId: String,
    modifier: Modifier = Modifier,
) {
    val shouldShowMortgage = mortgageConfig.shouldShowMortgageBanner
    val rules = mortgageConfig.mortgageRules
    // The banner is switched off, or the rule list is null or empty, so this returns early and the
    // composable emits nothing.
    if (!shouldShowMortgage || rules.isNullOrEmpty()) return

    // The context is read during composition because the click callback runs outside it, where
    // LocalContext cannot be accessed.
    val context = LocalContext.current
    // Only the first eligible pricing entry is checked. For example, with entries [ineligible,
    // eligible A, eligible B], only A goes to findMortgageRule, and B is ignored even when A finds
    // no rule.
    val rule = pricingInfos
        .firstOrNull { it.businessType.isEligibleForMortgage() }
        ?.let { pricingInfo ->
            pricingInfo.findMortgageRule(
                listingId,
                rules
            )
        }
    rule?.let {
        DesignSystemTheme {
            // The title and subtitle share regular side padding, but the subtitle sits a compact
            // gap below the title. The button spans the full width with regular padding on every
            // side.
            CustomBanner(
                customBannerConfig = CustomBannerConfig(
                    rootModifier = modifier
                        .onViewFullyVisibile {
                            mortgageConfig.onMortgageBannerRendered(it.id)
                        },
                    titleModifier = Modifier.padding(
                        start = SpaceSize.regular,
                        top = SpaceSize.regular,
                        end = SpaceSize.regular
                    ),
                    subtitleModifier = Modifier.padding(
                        start = SpaceSize.regular,
                        top = SpaceSize.compact,
                        end = SpaceSize.regular
                    ),
                    buttonModifier = Modifier
                        .padding(SpaceSize.regular)
                        .fillMaxWidth(),
                    title = stringResource(R.string.mortgage_title),
                    subtitle = stringResource(R.string.mortgage_subtitle),
                    buttonTitle = stringResource(R.string.mortgage_button),
                    buttonContentDescription = stringResource(R.string.mortgage_content_description),
                    onButtonClick = {
                        it.url.launchInCustomTab(context)
                        mortgageConfig.onMortgageBannerClicked(it.id)
                    }
                ),
                startIcon = R.drawable.img_mortgage_banner,
                borderColor = Color.LightGray,
                subtitleColor = DesignSystem.colors.text.description
            )
        }
    }

}
