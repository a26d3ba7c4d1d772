/*
 * A Compose secondary button that shows and drives a rental listing's visit-scheduling state,
 * which is held by a Koin-provided RentalsCardViewModel. The view model's cardState sets the label
 * and the loading flag, and it also starts side effects. An Initial state fetches the state for
 * the listing, and a ScheduleDataLoaded state opens RentalsSchedulerActivity. When that activity
 * returns, the state is fetched again. Callers can force a refresh by setting
 * shouldLoadScheduleInfo to true.
 */
package com.jalderex.rentalsscheduler.ui

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.jalderex.R
import com.jalderex.proposal.domain.TransactionComposableResourceProvider
import com.jalderex.rentalsscheduler.models.CardState
import com.jalderex.rentalsscheduler.models.ScheduleInfo
import org.koin.androidx.compose.koinViewModel

@Composable
fun ScheduleButton(
    modifier: Modifier = Modifier,
    scheduleInfo: MutableState<ScheduleInfo>,
    shouldLoadScheduleInfo: MutableState<Boolean>,
    resourceProvider: TransactionComposableResourceProvider,
) {
    val context = LocalContext.current
    val viewModel = koinViewModel<RentalsCardViewModel>()
    val cardState by viewModel.cardState.collectAsState()
    // Starts as "schedule visit". The remember call keeps the chosen label across recompositions
    // until a state branch below changes it.
    var labelResId by remember { mutableStateOf(R.string.schedule_visit) }
    // Follows cardState: the button shows its loading state while the card loads.
    val isLoading = cardState is CardState.Loading
    // Any return from the scheduler activity, whatever its result code, fetches again so the label
    // can follow changes made there.
    val rentalsSchedulerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            viewModel.fetchCardState(scheduleInfo.value.listingId)
        }
    )

    // Switches the label between "see details" and "schedule visit"
    fun setLabel(hasSchedule: Boolean) {
        labelResId = if (hasSchedule) {
            R.string.schedule_see_schedule_details
        } else {
            R.string.schedule_visit
        }
    }

    resourceProvider.GetDesignSystemTheme {
        resourceProvider.GetSecondaryButton(
            modifier,
            stringResource(labelResId),
            isLoading,
            { viewModel.onScheduleButtonClick(context) }
        )
    }

    // The fetch and the launch run once per new cardState, not on every recomposition.
    when (cardState) {
        is CardState.Initial -> LaunchedEffect(cardState) {
            viewModel.fetchCardState(scheduleInfo.value.listingId)
        }

        is CardState.UserNotLogged -> {
            setLabel(false)
        }

        is CardState.UserScheduleState -> {
            // The cast is needed because cardState is a delegated property, so the when branch
            // cannot smart-cast it.
            setLabel((cardState as CardState.UserScheduleState).hasSchedule)
        }

        is CardState.Loading -> {
        }

        is CardState.ScheduleDataLoaded -> LaunchedEffect(cardState) {
            // The cast is needed here for the same delegated-property reason.
            val cardSt = cardState as CardState.ScheduleDataLoaded
            setLabel(cardSt.schedule != null)
            val intent = Intent(context, RentalsSchedulerActivity::class.java)
            // schedule pairs a date in millis (first) with an id (second). With no schedule, both
            // extras are null and the label stays "schedule visit".
            intent.putExtra(RentalsSchedulerActivity.SCHEDULE_INFO, scheduleInfo.value.copy(
                dateInMillis = cardSt.schedule?.first,
                id = cardSt.schedule?.second))
            rentalsSchedulerLauncher.launch(
                intent
            )
        }

        else -> {
        }
    }

    scheduleInfo.value.let { info ->
        if (shouldLoadScheduleInfo.value) {
            // The flag is cleared before refreshing, so one request causes one refresh and not one
            // per recomposition.
            shouldLoadScheduleInfo.value = false
            viewModel.refreshCardState(info.listingId)
        }
    }
}
