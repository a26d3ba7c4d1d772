/*
 * Shows a mortgage-simulation banner for a listing. newInstance packs the id, the price and the
 * rule list into the fragment arguments. onCreateView reads them back, picks the rule that matches
 * the price, and draws a Compose banner only when a rule is found; otherwise it returns no view.
 * The banner sends a view event from its visibility callback. Pressing its button sends a click
 * event and opens the simulation for the chosen rule.
 */
package com.project.vivareal.propertyDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.jalderex.core.domain.entity.mortgage.MortgageRule
import com.brimeria.designsystem.foundation.DesignSystem
import com.brimeria.designsystem.foundation.daltanex.DesignSystemTheme
import com.brimeria.zap.views.banner.CustomBannerConfig
import com.brimeria.zap.views.banner.CustomBanner
import com.project.vivareal.R
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.commons.ui.SpaceSize
import com.project.vivareal.commons.ui.theme.AppShapes
import com.project.vivareal.core.ext.analytics.sendMortgageBannerClickEvent
import com.project.vivareal.core.ext.analytics.sendMortgageBannerViewEvent
import com.project.vivareal.core.ext.onViewFullyVisibile
import com.project.vivareal.propertyDetails.ext.getMortgageRuleByPrice
import com.project.vivareal.propertyDetails.ext.openMortgageSimulation
import com.project.vivareal.propertyDetails.ext.orZero
import org.koin.android.ext.android.inject

class MortgageFragment : Fragment() {

    companion object {

        @JvmStatic
        fun newInstance(listingId: String, listingPrice: Double, mortgageRules: List<MortgageRule>): MortgageFragment {
            val mortgageFragment = MortgageFragment()
            mortgageFragment.arguments = bundleOf(
                "listing-id" to listingId,
                "listing-price" to listingPrice,
                "mortgage-rules" to mortgageRules
            )
            return mortgageFragment
        }
    }

    private val analytics by inject<Analytics>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without an attached context no view is built and the fragment stays empty.
        val context = context ?: return null
        // The listing the banner's view and click events are sent for.
        val listingId = arguments?.getString("listing-id").orEmpty()
        // getDouble already returns 0.0 for a missing key, so orZero only has to handle a missing
        // arguments bundle.
        val listingPrice = arguments?.getDouble("listing-price").orZero()
        // The rules travel as a Serializable list (bundleOf); the unchecked cast throws if the
        // rules list is absent, rather than yielding null.
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val mortgageRules = arguments?.getSerializable("mortgage-rules") as List<MortgageRule>

        // If no rule matches the price, the fragment returns a null view and shows nothing. The
        // matched rule is captured by both analytics lambdas and by the simulation call.
        val mortgageRule = listingPrice.getMortgageRuleByPrice(mortgageRules) ?: return null
        return ComposeView(context).also { composeView ->
            composeView.setContent {
                DesignSystemTheme {
                    CustomBanner(
                        customBannerConfig = CustomBannerConfig(
                            rootModifier = Modifier
                                .padding(SpaceSize.padding)
                                .onViewFullyVisibile {
                                    analytics.sendMortgageBannerViewEvent(listingId, mortgageRule)
                                },
                            titleModifier = Modifier
                                .padding(start = SpaceSize.padding, top = SpaceSize.padding, end = SpaceSize.padding),
                            subtitleModifier = Modifier
                                .padding(
                                    start = SpaceSize.padding,
                                    top = SpaceSize.spacing,
                                    end = SpaceSize.padding
                                ),
                            buttonModifier = Modifier
                                .padding(SpaceSize.padding)
                                .fillMaxWidth(),
                            title = stringResource(id = R.string.mortgage_title),
                            subtitle = stringResource(id = R.string.mortgage_subtitle),
                            buttonTitle = stringResource(id = R.string.mortgage_button),
                            buttonContentDescription = stringResource(id = R.string.mortgage_content_description),
                            onButtonClick = {
                                analytics.sendMortgageBannerClickEvent(listingId, mortgageRule)
                                composeView.context.openMortgageSimulation(mortgageRule)
                            }
                        ),
                        shapeConfig = AppShapes.medium,
                        startIcon = R.drawable.img_mortgage_banner,
                        backgroundColor = Color(0xFFF5F6F7),
                        subtitleColor = DesignSystem.colors.text.primary
                    )
                }
            }
        }
    }
}
