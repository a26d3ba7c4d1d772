/*
 * Shows a seal image only when the listing's rental warranties include SEAL_WARRANTY, and composes
 * nothing otherwise; isSmaller selects between two drawables.
 */
package com.brimeria.zap.views.listingcard.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brimeria.zap.views.R
import com.brimeria.zap.views.listingcard.entity.AndroidViewsListing

/**
 * If pricingInfo, rentalInfo or warranties is null, or contains returns false, the chain yields
 * null and no image is composed; takeIf is what turns false into null.
 */
@Composable
internal fun ZapWaySeal(
    modifier: Modifier = Modifier,
    isSmaller: Boolean,
    listing: AndroidViewsListing
) =
    listing
        .pricingInfo?.rentalInfo?.warranties?.contains(SEAL_WARRANTY)
        ?.takeIf { it }
        ?.let {
            Image(
                painter = painterResource(
                    if (isSmaller) {
                        R.drawable.android_views_ic_zap_way_plus_smaller
                    } else {
                        R.drawable.android_views_ic_zap_way_plus
                    }
                ),
                contentDescription = stringResource(
                    R.string.android_views_zap_way_seal_content_description
                ),
                modifier = modifier
            )
        }

/**
 * Matched by exact, case-sensitive string equality against the warranty entries.
 */
private const val SEAL_WARRANTY = "GRUPO_ZAP"
