/*
 * Renders a white, rounded card that shows an advertiser alert text above a row with a flag icon
 * and a bold "report this ad" link. The caller's color tints both the icon and the link. Tapping
 * the link passes the current Android context and the listing's id to the navigation provider,
 * which does the navigation. The function holds no state; everything comes from its parameters and
 * from string and drawable resources.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import com.brimeria.ldp.entity.listing.LDPListing
import com.brimeria.ldp.ui.navigation.LDPNavigationProvider
import com.brimeria.ldp.ui.theme.FontSize
import com.brimeria.ldp.ui.theme.SpaceSize
import com.brimeria.ldp.ui.theme.ldpTypography
import com.brimeria.lib.R

/**
 * The modifier parameter is applied only to the outer Card, not to the inner Column or Row.
 */
@Composable
fun ReportAd(
    modifier: Modifier = Modifier,
    listing: LDPListing,
    ldpNavigationProvider: LDPNavigationProvider,
    color: Color
) {
    // The context is read here, during composition, because the onClick lambda runs outside
    // composition, where LocalContext.current cannot be read.
    val context = LocalContext.current
    // The caller's modifier comes first in the chain, so the full width and vertical padding added
    // here apply after whatever the caller set.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = SpaceSize.padding, bottom = SpaceSize.padding),
        shape = RoundedCornerShape(SpaceSize.cornerRadius),
        backgroundColor = Color.White
    ) {
        Column(
            modifier = Modifier.padding(SpaceSize.padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Line height equals the body font size, so wrapped lines of the alert sit tightly
            // together.
            Text(
                text = stringResource(id = R.string.ldp_advertiser_text_alert),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.body2.copy(lineHeight = FontSize.body)
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = SpaceSize.padding),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The icon has its own content description, so accessibility services announce it
                // apart from the link text.
                Icon(
                    painter = painterResource(id = R.drawable.ldp_ic_flag),
                    contentDescription = stringResource(id = R.string.ldp_report_this_ad_icon_description),
                    modifier = Modifier.size(SpaceSize.iconSize),
                    tint = color
                )
                // onClick receives the tapped character offset but ignores it, so a tap anywhere
                // on the text navigates; the icon itself is not clickable.
                ClickableText(
                    text = AnnotatedString(stringResource(id = R.string.ldp_report_this_ad)),
                    modifier = Modifier.padding(start = SpaceSize.spacing),
                    style = ldpTypography.link.copy(
                        color = color,
                        fontWeight = FontWeight.Bold
                    ),
                    onClick = { ldpNavigationProvider.navigateToReport(context, listing.id) }
                )
            }
        }
    }
}
