/*
 * Chooses the header slot for a listing description: a premiere tier stripe, else a
 * construction-status label, else nothing. It returns a composable lambda or null rather than
 * drawing anything, so the caller decides whether and where to render it.
 */
package com.project.vivareal.components.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.brimeria.zap.views.listingcard.entity.AndroidViewsListing
import com.brimeria.zap.views.listingcard.ui.StripeSeal
import com.project.vivareal.commons.model.Stamp
import com.project.vivareal.commons.ui.theme.Colors
import com.project.vivareal.commons.ui.theme.diamondBackground
import com.project.vivareal.commons.ui.theme.diamondText
import com.project.vivareal.commons.ui.theme.platinumStripeColor
import com.project.vivareal.components.R
import com.project.vivareal.core.model.PublicationType

@Composable
fun DescriptionHeader(listing: AndroidViewsListing, isPremiere: Boolean, premiere1Text: String, premiere2Text: String): (@Composable () -> Unit)?{
    // Read once during this call; the stripe lambdas below use it to resolve their icon content
    // descriptions.
    val context = LocalContext.current
    // Branches are checked in order, so a premiere listing shows its tier stripe even when it also
    // has a construction status. With isPremiere false, the tier is ignored and the construction
    // status decides.
    return when {
       listing.publicationType == PublicationType.PREMIERE_1.value
                && isPremiere
        ->  {{
                StripeSeal(
                    title = premiere1Text,
                    backgroundColor = Colors.palette().diamondBackground,
                    titleColor = Colors.palette().diamondText,
                    iconRes = R.drawable.ic_diamond_stripe,
                    contentDescription = context.getString(R.string.listing_card_diamond_icon_description)
                )
            }
        }

       // The platinum stripe uses a transparent background and the platinum stripe colour for its
       // title, unlike the diamond stripe's palette colours.
       listing.publicationType == PublicationType.PREMIERE_2.value
                && isPremiere -> {
            {
               StripeSeal(
                   title = premiere2Text,
                   backgroundColor = Color.Transparent,
                   titleColor = platinumStripeColor(),
                    iconRes = R.drawable.ic_platinum_stripe,
                    contentDescription = context.getString(R.string.listing_card_platinum_icon_description)
               )
           }
       }
       listing.constructionStatus == Stamp.BUILT.value ->
            { { BuiltLabel() } }
       listing.constructionStatus == Stamp.UNDER_CONSTRUCTION.value ->
            { { UnderConstructionLabel() } }
       listing.constructionStatus == Stamp.PLAN_ONLY.value ->
            { { PlanOnlyLabel() } }
      else -> null
    }
}
