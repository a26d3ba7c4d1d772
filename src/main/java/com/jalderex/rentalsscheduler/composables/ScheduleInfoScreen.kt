/*
 * Renders a detail screen for one scheduled visit from a SendScheduleInfo: a header that depends
 * on isInfoMode, three icon, title and value rows, and a cancel button pinned to the bottom.
 * ScheduleInfoScreen builds the layout and calls the private ScheduleInfoItem once for each row.
 * The date row and the hour row both read the same info.date field, formatted two ways. The screen
 * keeps no state of its own; the button only hands info.id to the caller's onCancel callback, so
 * what cancelling does is up to the caller.
 */
package com.jalderex.rentalsscheduler.composables

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.jalderex.R
import com.jalderex.rentalsscheduler.models.SendScheduleInfo
import com.jalderex.rentalsscheduler.ui.extension.formatDate
import com.jalderex.rentalsscheduler.ui.extension.formatTime
import com.jalderex.rentalsscheduler.ui.theme.FontSize
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize

/**
 * Draws one detail row: an icon on the left, then a column with the resource title above the given
 * value in bold. The three ids are resolved as drawable and string resources during composition,
 * so each must name an existing resource of that kind; value is shown exactly as passed.
 */
@Composable
private fun ScheduleInfoItem(
    @DrawableRes iconId: Int,
    @StringRes contentDescriptionId: Int,
    @StringRes titleId: Int,
    value: String
) {
    Row(
        modifier = Modifier
            .padding(top = SpaceSize.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The icon and both texts each get their own horizontal medium padding, so the gap between
        // icon and text is two medium paddings, one from each side.
        Image(
            painter = painterResource(iconId),
            contentDescription = stringResource(contentDescriptionId),
            modifier = Modifier.padding(horizontal = SpaceSize.medium)
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(titleId),
                modifier = Modifier.padding(horizontal = SpaceSize.medium),
                fontSize = FontSize.medium,
            )
            Text(
                text = value,
                modifier = Modifier.padding(horizontal = SpaceSize.medium),
                fontSize = FontSize.medium,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Stateless: everything shown comes from info, and the only output is the onCancel call carrying
 * info.id.
 */
@Composable
fun ScheduleInfoScreen(
    info: SendScheduleInfo,
    onCancel: (id: String) -> Unit
) {
    // A Box is used so the full-size column and the bottom-aligned button can share the screen;
    // the test tag lets UI tests find this screen.
    Box(
        modifier = Modifier
            .testTag(tag = "schedule-info-screen-tag")
            .fillMaxSize()
            .background(color = MaterialTheme.colors.background),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Outside info mode, meaning right after booking, a confirmation icon and success
                // heading come first; in info mode only the subtitle below is shown.
                if (!info.isInfoMode) {
                    Image(
                        painterResource(R.drawable.ic_confirm),
                        contentDescription = stringResource(R.string.schedule_content_description_successfully),
                        modifier = Modifier.padding(top = SpaceSize.large)
                    )

                    Text(
                        text = stringResource(R.string.schedule_successfully_schedule),
                        modifier = Modifier
                            .padding(all = SpaceSize.medium),
                        fontSize = FontSize.large,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }
                // The subtitle string is chosen by the same isInfoMode flag, so both modes always
                // show exactly one subtitle.
                Text(
                    text = stringResource(
                        if (info.isInfoMode) R.string.schedule_visit_info_mode else R.string.schedule_visit_scheduled_mode
                    ),
                    modifier = Modifier
                        .padding(all = SpaceSize.medium),
                    fontSize = FontSize.medium,
                    textAlign = TextAlign.Center
                )
            }
            // The divider follows the same rule as the header: it appears only outside info mode.
            if (!info.isInfoMode)
                Divider(
                    modifier = Modifier
                        .padding(horizontal = SpaceSize.medium, vertical = SpaceSize.large),
                    color = Color.LightGray,
                    thickness = 1.dp
                )
            // The date and hour rows both take info.date and differ only in the formatter applied
            // to it.
            ScheduleInfoItem(
                R.drawable.ic_calendar,
                R.string.schedule_content_description_date,
                R.string.schedule_content_date,
                formatDate(info.date)
            )
            ScheduleInfoItem(
                R.drawable.ic_hour,
                R.string.schedule_content_description_hour,
                R.string.schedule_content_hour,
                formatTime(info.date)
            )
            ScheduleInfoItem(
                R.drawable.transaction_ic_map,
                R.string.schedule_content_description_address,
                R.string.schedule_content_address,
                info.address
            )
        }
        // The button is placed after the column in the Box, so it is drawn above the column and
        // pinned to the bottom centre. Its click captures info.id from the current composition.
        Button(
            onClick = { onCancel(info.id) },
            modifier = Modifier
                .padding(
                    start = SpaceSize.large,
                    end = SpaceSize.large,
                    bottom = SpaceSize.medium
                )
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            shape = RoundedCornerShape(10.dp),
            border = BorderStroke(2.dp, MaterialTheme.colors.primary)
        ) {
            Text(
                text = stringResource(R.string.schedule_cancel_appointment),
                fontSize = FontSize.medium
            )
        }
    }
}
