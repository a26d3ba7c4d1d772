/*
 * A small WhatsApp icon drawn in its own colours, with a localized description.
 */
package com.brimeria.zap.views.listingcard.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brimeria.zap.views.R
import com.brimeria.zap.views.common.ui.theme.SpaceSize

@Composable
fun WhatsAppIcon() {
    // Unspecified tint keeps the drawable's own colours instead of the content colour. The size is
    // iconButtonSize / 2, which gives 20.dp.
    Icon(
        painter = painterResource(R.drawable.android_views_ic_whatsapp),
        contentDescription = stringResource(R.string.android_views_whatsapp_icon_description),
        modifier = Modifier.size(SpaceSize.iconButtonSize / 2),
        tint = Color.Unspecified
    )
}
