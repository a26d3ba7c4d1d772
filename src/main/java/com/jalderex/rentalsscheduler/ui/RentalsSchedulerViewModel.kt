/*
 * Drives the scheduler screens through scheduleState. start either shows the booked visit or
 * fetches free dates, sendSchedule books a visit and switches to its info, and cancelSchedule
 * clears the visit and fetches dates again. Each repository call sets Loading first, then a result
 * or error state.
 */
package com.jalderex.rentalsscheduler.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalderex.rentalsscheduler.models.AvailableDate
import com.jalderex.rentalsscheduler.models.ScheduleInfo
import com.jalderex.rentalsscheduler.models.ScheduleState
import com.jalderex.rentalsscheduler.models.SendScheduleInfo
import com.jalderex.rentalsscheduler.ui.extension.toDateInMillis
import com.jalderex.scheduler.Scheduler
import kotlinx.coroutines.launch

/**
 * The rentals scheduler flow: the booked visit when there is one, else the free dates to pick from;
 * sends the booking and cancels a visit.
 */
class RentalsSchedulerViewModel : ViewModel() {

    private val state = MutableLiveData<ScheduleState>()
    val scheduleState: LiveData<ScheduleState> = state

    /**
     * Set by start, which must run before any other method; reading it earlier throws.
     */
    private lateinit var info: ScheduleInfo

    private val config get() = Scheduler.requireConfig()

    fun start(info: ScheduleInfo) {
        this.info = info
        val id = info.id
        val date = info.dateInMillis
        // The visit counts as booked only when both id and date are known; otherwise the free
        // dates are loaded.
        if (id != null && date != null) {
            state.value = ScheduleState.GoToSchedulerInfo(SendScheduleInfo(id, date, info.address, isInfoMode = true))
        } else {
            fetchDates()
        }
    }

    private fun fetchDates() {
        state.value = ScheduleState.Loading
        viewModelScope.launch {
            // An empty list becomes ScheduleDateEmpty and a failure becomes FetchDatesError; a
            // non-empty list opens the picker on its first day.
            state.value = runCatching { config.rentalsSchedulerRepository.getDates(info.listingId) }.fold(
                { dates -> if (dates.isEmpty()) ScheduleState.ScheduleDateEmpty else ScheduleState.GoToSelectDateScreen(dates, 0) },
                { ScheduleState.FetchDatesError }
            )
        }
    }

    /**
     * Ignored unless the picker screen is showing, so a tap during Loading changes nothing.
     */
    fun selectDate(index: Int) {
        (state.value as? ScheduleState.GoToSelectDateScreen)?.let { state.value = it.copy(selectedDate = index) }
    }

    fun sendSchedule(date: AvailableDate, time: String) {
        // Day "2026-12-15" and time "09:00" give "2026-12-15T09:00", the form schedule expects.
        val dateTime = "${date.date}T$time"
        state.value = ScheduleState.Loading
        viewModelScope.launch {
            state.value = runCatching { config.rentalsSchedulerRepository.schedule(info, dateTime) }.fold(
                { id ->
                    config.rentalsSchedulerAnalytics.onScheduleSent(info.listingId)
                    // The shown date is parsed from the sent text in the device's time zone, and
                    // isInfoMode false marks a visit that was just booked.
                    ScheduleState.GoToSchedulerInfo(SendScheduleInfo(id, dateTime.toDateInMillis(), info.address, isInfoMode = false))
                },
                { ScheduleState.SendSchedulerError(it) }
            )
        }
    }

    /** Cancels the visit and offers the free dates again. */
    fun cancelSchedule(id: String) {
        state.value = ScheduleState.Loading
        viewModelScope.launch {
            runCatching { config.rentalsSchedulerRepository.cancelSchedule(id) }.fold(
                {
                    config.rentalsSchedulerAnalytics.onScheduleCanceled(info.listingId)
                    // Clearing the booked visit first keeps info from pointing at the canceled
                    // one.
                    info = info.copy(id = null, dateInMillis = null)
                    fetchDates()
                },
                { state.value = ScheduleState.SendSchedulerError(it) }
            )
        }
    }

    fun onSelectDateScreenShown() {
        config.rentalsSchedulerAnalytics.onSelectDateScreenShown(info.listingId)
    }
}
