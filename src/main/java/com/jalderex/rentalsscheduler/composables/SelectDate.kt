/*
 * Shows the free days as a horizontal row of chips and the chosen day's times below them; the send
 * button at the bottom appears once a time is picked. The chosen day lives in the view model's
 * state and arrives as selectedDate, while the chosen time is local to this composable.
 */
package com.jalderex.rentalsscheduler.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.jalderex.R
import com.jalderex.rentalsscheduler.models.AvailableDate
import com.jalderex.rentalsscheduler.models.ScheduleInfo
import com.jalderex.rentalsscheduler.ui.RentalsSchedulerViewModel
import com.jalderex.rentalsscheduler.ui.extension.formatDay
import com.jalderex.rentalsscheduler.ui.theme.FontSize
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize

/** Picks a day, then one of its free times, and sends the booking. */
@Composable
fun SelectDate(
    dates: List<AvailableDate>,
    selectedDate: Int,
    scheduleInfo: ScheduleInfo?,
    viewModel: RentalsSchedulerViewModel
) {
    // selectedDate has to be a valid index into dates, so an empty list would throw here; the view
    // model sets GoToSelectDateScreen only for a non-empty list.
    val day = dates[selectedDate]
    // The picked time is cleared whenever another day is picked.
    val selectedTime = remember(selectedDate) { mutableStateOf(-1) }
    Box(
        modifier = Modifier
            .testTag("select-date-screen-tag")
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(R.string.schedule_select_date),
                modifier = Modifier.padding(SpaceSize.medium),
                fontSize = FontSize.large,
                fontWeight = FontWeight.Medium
            )
            scheduleInfo?.let {
                Text(text = it.address, modifier = Modifier.padding(horizontal = SpaceSize.medium), fontSize = FontSize.medium)
            }
            LazyRow(
                modifier = Modifier.fillMaxWidth().padding(top = SpaceSize.medium),
                contentPadding = PaddingValues(horizontal = SpaceSize.medium),
                horizontalArrangement = Arrangement.spacedBy(SpaceSize.itemSpacing)
            ) {
                // A tap only updates the view model, which republishes the state with the new
                // index; the recomposition then bolds that chip and clears the chosen time.
                itemsIndexed(dates) { index, date ->
                    OutlinedButton(
                        onClick = { viewModel.selectDate(index) },
                        modifier = Modifier.testTag("item-list-date-tag")
                    ) {
                        Text(
                            text = date.date.formatDay(),
                            fontWeight = if (index == selectedDate) FontWeight.Bold else FontWeight.Normal
                        )
                    }
                }
            }
            // TimesList gets the picked index and writes the tapped index back into selectedTime.
            TimesList(day.times, selectedTime.value) { selectedTime.value = it }
        }
        // The starting -1 is outside the indices, so the button stays hidden until a time is
        // picked. The check also keeps an out-of-range index from reaching day.times.
        if (selectedTime.value in day.times.indices) {
            // Books the chosen day with the time string at the picked index, e.g. day 2026-12-15
            // with 09:00.
            SendButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(SpaceSize.medium),
                text = stringResource(R.string.schedule_send)
            ) { viewModel.sendSchedule(day, day.times[selectedTime.value]) }
        }
    }
}
