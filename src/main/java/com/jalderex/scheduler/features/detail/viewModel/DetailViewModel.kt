/*
 * Drives the appointment detail screen: each method subscribes to a domain call and posts Loading
 * as the subscription starts. It then posts either the result or an Error state to the shared
 * state. Subscriptions are added to the disposables held by the base view model.
 */
package com.jalderex.scheduler.features.detail.viewModel

import android.app.Application

import com.jalderex.scheduler.base.BaseViewModel
import com.jalderex.scheduler.domain.ScheduleContract
import com.jalderex.scheduler.features.detail.DetailState
import com.jalderex.scheduler.features.detail.model.Detail

internal class DetailViewModel(
        application: Application,
        private val domain: ScheduleContract.Domain
) : BaseViewModel<DetailState>(application) {

    /**
     * Posts Canceled on success; on failure, the Error's retry callback reloads the appointment
     * with load(id).
     */
    fun cancel(id: String) {
        disposables.add(
                domain.cancelAppointment(id).doOnSubscribe {
                    state.postValue(DetailState.Loading)
                }.subscribe({
                    state.postValue(DetailState.Canceled)
                }, {
                    // The message falls back to toString() when the throwable has no localized
                    // message.
                    state.postValue(DetailState.Error(it, it.localizedMessage ?: it.toString()) {
                        load(id)
                    })
                })
        )
    }

    fun load(id: String) {
        disposables.add(
                domain.getAppointment(id)
                        .doOnSubscribe {
                            state.postValue(DetailState.Loading)
                        }.subscribe({
                            // The fetched appointment is converted to a Detail through
                            // fromAppointment before posting.
                            state.postValue(DetailState.Data(
                                    Detail.fromAppointment(it)
                            ))
                        }, {
                            state.postValue(DetailState.Error(it, it.localizedMessage ?: it.toString()) {
                                load(id)
                            })
                        })
        )
    }
}
