/*
 * Draws a row with a clock icon and a text telling how long after a created timestamp an update
 * came, with the formatted created date in that text. LastUpdate parses both strings to epoch
 * millis and draws nothing if either fails. getUpdateAtFormatted picks the largest fitting unit.
 * The matching helper turns the Duration into a whole count and looks up a plural string, passing
 * the date and the count as format arguments.
 */
package com.brimeria.ldp.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brimeria.ldp.ext.toMillisOrNull
import com.brimeria.ldp.ext.toFormattedDate
import com.brimeria.ldp.ui.theme.SpaceSize
import com.brimeria.ldp.ui.theme.SecondaryTextColor
import com.brimeria.lib.R
import java.time.Duration
import java.time.Instant
import java.time.ZoneId

/**
 * LastUpdate shows the time passed since the created date.
 */
@Composable
fun LastUpdate(createdDate: String, updateDate: String) {
    createdDate.toMillisOrNull()?.let {
        val formattedDate = it.toFormattedDate()
        // return@let leaves the whole let block, so an unparseable updateDate also draws nothing.
        val time = updateDate.toMillisOrNull()?.let { date -> getUpdateAtFormatted(it, date, formattedDate) } ?: return@let
        Row(
            modifier = Modifier.padding(top = SpaceSize.small),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ldp_ic_clock_desc),
                contentDescription = stringResource(R.string.ldp_last_update_icon_description),
                modifier = Modifier.padding(end = SpaceSize.small)

            )
            Text(
                text = time,
                style = MaterialTheme.typography.body2.copy(
                    color = SecondaryTextColor
                )
            )
        }
    }
}

/**
 * Composable only because it reads LocalContext.current to reach the plural resources.
 */
@Composable
fun getUpdateAtFormatted(created: Long, updated: Long, formatDate: String): String {
    // calculate the time between created and updated
    val updatedDateTime = Instant
        .ofEpochMilli(updated)
        .atZone(ZoneId.systemDefault())
        .toLocalDateTime()
    // Both ends are converted in the system zone before measuring. If updated precedes created,
    // the duration is negative, no check below passes, and the seconds branch gets a negative
    // count.
    val duration = Duration.between(
        Instant.ofEpochMilli(created).atZone(ZoneId.systemDefault()).toLocalDateTime(),
        updatedDateTime,
    )
    val context = LocalContext.current
    // Every threshold is strict, so a boundary value falls to the next smaller unit. Exactly 7
    // days gives "7 days", exactly 30 days gives 4 weeks, exactly 365 days gives 12 months, and 31
    // days gives 1 month.
    return when {
        duration.toDays() > 365 -> formatUpdatedYear(context, duration, formatDate)
        duration.toDays() > 30 -> formatUpdatedMonth(context, duration, formatDate)
        duration.toDays() > 7 -> formatUpdatedWeek(context, duration, formatDate)
        duration.toDays() > 0 -> formatUpdatedDay(context, duration, formatDate)
        duration.toHours() > 0 -> formatUpdatedHour(context, duration, formatDate)
        duration.toMinutes() > 0 -> formatUpdatedMinute(context, duration, formatDate)
        else -> formatUpdatedSecond(context, duration, formatDate)
    }
}

fun formatUpdatedYear(context: Context, duration: Duration, formatDate: String): String {
    // Integer division truncates: 400 days gives 1, 730 days gives 2.
    val years = (duration.toDays() / 365).toInt()
    // The count picks the plural form and is also the second format argument, after the date.
    return context.resources.getQuantityString(R.plurals.ldp_updated_year, years, formatDate, years)
}

fun formatUpdatedMonth(context: Context, duration: Duration, formatDate: String): String {
    // A month is taken as 30 days, so 364 days gives 12.
    val months = (duration.toDays() / 30).toInt()
    return context.resources.getQuantityString(
        R.plurals.ldp_updated_month,
        months,
        formatDate,
        months,
    )
}

fun formatUpdatedWeek(context: Context, duration: Duration, formatDate: String): String {
    val weeks = (duration.toDays() / 7).toInt()
    return context.resources.getQuantityString(R.plurals.ldp_updated_week, weeks, formatDate, weeks)
}

fun formatUpdatedDay(context: Context, duration: Duration, formatDate: String): String {
    // Reached only for 1 to 7 whole days.
    val days = duration.toDays().toInt()
    return context.resources.getQuantityString(R.plurals.ldp_updated_day, days, formatDate, days)
}

fun formatUpdatedHour(context: Context, duration: Duration, formatDate: String): String {
    // Reached only when the day count is 0, so hours run from 1 to 23.
    val hours = duration.toHours().toInt()
    return context.resources.getQuantityString(R.plurals.ldp_updated_hour, hours, formatDate, hours)
}

fun formatUpdatedMinute(context: Context, duration: Duration, formatDate: String): String {
    // Minutes here run from 1 to 59.
    val minutes = duration.toMinutes().toInt()
    return context.resources.getQuantityString(
        R.plurals.ldp_updated_minute,
        minutes,
        formatDate,
        minutes,
    )
}

fun formatUpdatedSecond(context: Context, duration: Duration, formatDate: String): String {
    // seconds is the total whole seconds, 0 to 59 on this path when the duration is not negative.
    val seconds = duration.seconds.toInt()
    return context.resources.getQuantityString(
        R.plurals.ldp_updated_second,
        seconds,
        formatDate,
        seconds,
    )
}
