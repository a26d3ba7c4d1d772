/*
 * Picks the screen for the scheduling flow from the view model's scheduleState LiveData, which is
 * observed as Compose state so that each new value triggers a recomposition. Error states and the
 * no-dates state show ErrorScreen, whose back action calls finishScheduleFlow. Info and
 * select-date states read their payload by casting the state again through toScheduleState.
 * Loading shows a spinner screen, and any other value, null included, shows nothing.
 */
package com.jalderex.rentalsscheduler.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import com.jalderex.R
import com.jalderex.rentalsscheduler.models.ScheduleInfo
import com.jalderex.rentalsscheduler.models.ScheduleState
import com.jalderex.rentalsscheduler.ui.RentalsSchedulerViewModel

@Composable
fun ScheduleNavHost(
    rentalsSchedulerViewModel: RentalsSchedulerViewModel,
    scheduleInfo: ScheduleInfo?,
    finishScheduleFlow: () -> Unit,
) {

    // Until the LiveData holds a value this state is null, which falls to the else branch and
    // renders nothing.
    val scheduleState = rentalsSchedulerViewModel.scheduleState.observeAsState()

    // FetchDatesError is matched by equality, not by type as the other branches are.
    when (scheduleState.toScheduleState()) {
        is ScheduleState.SendSchedulerError,
        ScheduleState.FetchDatesError -> ErrorScreen(
            title = stringResource(R.string.transaction_schedule_error_title),
            message = stringResource(R.string.transaction_schedule_error_subtitle),
            action = stringResource(R.string.schedule_go_back),
            onActionClick = { finishScheduleFlow() }
        )
        is ScheduleState.ScheduleDateEmpty -> ErrorScreen(
            title = stringResource(R.string.transaction_schedule_no_has_data_title),
            message = stringResource(R.string.transaction_schedule_no_has_data_subtitle),
            action = stringResource(R.string.schedule_go_back),
            onActionClick = { finishScheduleFlow() }
        )
        is ScheduleState.GoToSchedulerInfo -> {
            // The when subject is a function call result, so it is not smart-cast here and the
            // value is cast again. Cancelling forwards the id to the view model.
            ScheduleInfoScreen(
                (scheduleState.toScheduleState() as ScheduleState.GoToSchedulerInfo).info
            ) { id -> rentalsSchedulerViewModel.cancelSchedule(id) }
        }
        is ScheduleState.GoToSelectDateScreen -> {
            // Reported once when the screen is first shown, not on each recomposition.
            LaunchedEffect(Unit) { rentalsSchedulerViewModel.onSelectDateScreenShown() }
            // Same re-cast; with exposes dates and selectedDate for SelectDate.
            with(scheduleState.toScheduleState() as ScheduleState.GoToSelectDateScreen) {
                SelectDate(
                    this.dates,
                    this.selectedDate,
                    scheduleInfo,
                    rentalsSchedulerViewModel
                )
            }
        }
        is ScheduleState.Loading -> LoadingScreen()
        else -> {}
    }
}

/**
 * Casts the raw value; null passes through, but a non-null value that is not a ScheduleState
 * throws ClassCastException.
 */
fun State<*>.toScheduleState(): ScheduleState? {
    return this.value as ScheduleState?
}
