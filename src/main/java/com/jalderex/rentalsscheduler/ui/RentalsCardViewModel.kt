package com.jalderex.rentalsscheduler.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalderex.rentalsscheduler.models.CardState
import com.jalderex.scheduler.Scheduler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The schedule button's state: whether the user is signed in and has a visit booked to the
 * listing; a tap asks for login or loads the visit to open the scheduler with.
 */
class RentalsCardViewModel : ViewModel() {

    private val state = MutableStateFlow<CardState>(CardState.Initial)
    val cardState: StateFlow<CardState> = state

    private var listingId: String? = null

    /**
     * Read on every use, so Scheduler.setup must have run before any fetch or tap; otherwise
     * requireConfig throws.
     */
    private val config get() = Scheduler.requireConfig()

    fun fetchCardState(listingId: String) {
        // Stored before the login check, so a tap after logging in still knows the listing.
        this.listingId = listingId
        if (!config.userPreferencesRepository.isLogged()) {
            state.value = CardState.UserNotLogged
            return
        }
        state.value = CardState.Loading
        viewModelScope.launch {
            // A failed lookup reads as no visit booked.
            state.value = CardState.UserScheduleState(
                runCatching { config.rentalsSchedulerRepository.getSchedule(listingId) }.getOrNull() != null
            )
        }
    }

    /** After a login or a return from the scheduler. */
    fun refreshCardState(listingId: String) = fetchCardState(listingId)

    fun onScheduleButtonClick(context: Context) {
        // Taps made before fetchCardState has run are ignored.
        val listingId = listingId ?: return
        if (!config.userPreferencesRepository.isLogged()) {
            config.navigationProvider.requestUserLogin(context)
            return
        }
        state.value = CardState.Loading
        viewModelScope.launch {
            // A failed lookup opens the scheduler as if no visit were booked.
            state.value = runCatching { config.rentalsSchedulerRepository.getSchedule(listingId) }
                .fold({ CardState.ScheduleDataLoaded(it) }, { CardState.ScheduleDataLoaded(null) })
        }
    }
}
