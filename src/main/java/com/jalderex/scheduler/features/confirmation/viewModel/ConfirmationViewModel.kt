/*
 * Submits a booking for a chosen schedule item and publishes its progress as ConfirmationState.
 * schedule copies the item's listing, user, publisher and converted date into a Booking and hands
 * it to the injected domain. It posts Loading when the request is subscribed, then Success, or an
 * Error that carries a retry callback. The subscription is kept in the inherited disposables.
 */
package com.jalderex.scheduler.features.confirmation.viewModel

import android.app.Application
import com.jalderex.scheduler.base.BaseViewModel
import com.jalderex.scheduler.data.model.Booking
import com.jalderex.scheduler.domain.ScheduleContract
import com.jalderex.scheduler.features.confirmation.ConfirmationState
import com.jalderex.scheduler.features.schedule.model.ScheduleItem

internal class ConfirmationViewModel(application: Application,
                                     private val scheduleDomain: ScheduleContract.Domain) : BaseViewModel<ConfirmationState>(application) {

    /**
     * Builds a Booking from the selected item and submits it, reporting Loading, Success or Error
     * through state.
     */
    fun schedule(item: ScheduleItem) {
        val booking = Booking(
            item.listingId,
            item.userId,
            item.userName,
            item.publisherId,
            item.date.toBookingDate()
        )

        disposables.add(
                scheduleDomain.book(booking)
                        .doOnSubscribe { state.postValue(ConfirmationState.Loading) }
                        .subscribe(
                                { state.postValue(ConfirmationState.Success) },
                                { error ->
                                    state.postValue(ConfirmationState.Error(error, error.localizedMessage) { schedule(item) })
                                }
                        )
        )
    }

}
