/*
 * Loads a listing's dates through the schedule domain and turns the result into Loading, Data or
 * Error states on the inherited state holder.
 */
package com.jalderex.scheduler.features.schedule.viewModel

import android.app.Application
import com.jalderex.scheduler.base.BaseViewModel
import com.jalderex.scheduler.domain.ScheduleContract
import com.jalderex.scheduler.features.schedule.ScheduleState
import com.jalderex.scheduler.features.schedule.model.DateItem

class ScheduleViewModel(
    application: Application,
    private val scheduleDomain: ScheduleContract.Domain
) : BaseViewModel<ScheduleState>(application) {

    fun load(listingId: String) {
        disposables.add(
            scheduleDomain.getDates(listingId)
                .doOnSubscribe { state.postValue(ScheduleState.Loading) }
                .subscribe(
                    { dates ->
                        state.postValue(ScheduleState.Data(dates.map { DateItem.from(it) }))
                    },
                    { throwable ->
                        state.postValue(ScheduleState.Error(throwable, throwable.localizedMessage ?: throwable.toString(), {
                            load(listingId)
                        }))
                    })
        )
    }
}
