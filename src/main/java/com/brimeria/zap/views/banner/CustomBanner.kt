/*
 * Draws a card from a config object, with the card clipped, filled and bordered by one shape. An
 * icon-and-text row sits on top and a primary button sits beneath it. The config carries the
 * texts, the modifiers for each part and the click action. Colours and the shape come as separate
 * parameters.
 */
package com.brimeria.zap.views.banner

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.brimeria.designsystem.foundation.DesignSystem
import com.brimeria.zap.views.common.ui.buttons.PrimaryButton

/**
 * A bordered card with an image at the start, a title and a subtitle beside it, and a full button
 * below. Reads the DesignSystem, so it must be drawn inside a DesignSystem theme; the subtitle is
 * drawn in [subtitleColor].
 */
@Composable
fun CustomBanner(
    customBannerConfig: CustomBannerConfig,
    @DrawableRes startIcon: Int,
    shapeConfig: Shape = RoundedCornerShape(8.dp),
    backgroundColor: Color = Color.Transparent,
    borderColor: Color = Color.Transparent,
    subtitleColor: Color
) {
    // The caller's rootModifier comes first, so any padding it adds sits outside the clip and
    // background. The 1.dp border is always drawn, but with the default transparent colour it is
    // invisible unless borderColor is set.
    Column(
        modifier = customBannerConfig.rootModifier
            .clip(shapeConfig)
            .background(backgroundColor, shapeConfig)
            .border(1.dp, borderColor, shapeConfig)
    ) {
        // Centres the icon and the text column vertically against each other.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon is decorative, so it has no content description and screen readers skip it.
            // It has 16.dp padding at the start and top but none at the end, so the texts sit
            // right against it unless titleModifier adds spacing.
            Image(
                painter = painterResource(startIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp)
                    .size(48.dp)
            )
            Column {
                // The title's colour and style come from DesignSystem; only the subtitle's colour
                // is a parameter.
                Text(
                    text = customBannerConfig.title,
                    modifier = customBannerConfig.titleModifier,
                    color = DesignSystem.colors.text.primary,
                    style = DesignSystem.typography.body.medium.bold
                )
                Text(
                    text = customBannerConfig.subtitle,
                    modifier = customBannerConfig.subtitleModifier,
                    color = subtitleColor,
                    style = DesignSystem.typography.body.small.regular
                )
            }
        }
        // Captured by the semantics block below.
        val buttonDescription = customBannerConfig.buttonContentDescription
        // cornerRadius is fixed at 8f whatever shapeConfig is, so passing another banner shape
        // leaves the button corners unchanged.
        PrimaryButton(
            modifier = customBannerConfig.buttonModifier.semantics {
                // Set only when non-null; otherwise this block adds no content description.
                if (buttonDescription != null) contentDescription = buttonDescription
            },
            text = customBannerConfig.buttonTitle,
            cornerRadius = 8f,
            onClick = customBannerConfig.onButtonClick
        )
    }
}
