/*
 * Runs the schedule domain's Rx operations for the appointment screen and turns each step into an
 * AppointmentState posted to state. Every operation posts a loading state when subscribed, then a
 * result state on success. On failure it posts an Error that carries the message and a retry
 * lambda rerunning the same call with the same arguments. Each subscription is added to the
 * inherited disposables.
 */
package com.jalderex.scheduler.features.appointment.viewModel

import android.app.Application

import com.jalderex.scheduler.base.BaseViewModel
import com.jalderex.scheduler.data.model.RoleType
import com.jalderex.scheduler.domain.ScheduleContract
import com.jalderex.scheduler.features.appointment.AppointmentState
import com.jalderex.scheduler.features.appointment.model.AppointmentItem
import com.jalderex.scheduler.features.appointment.model.AppointmentType

internal class AppointmentViewModel(
    application: Application, private val scheduleDomain: ScheduleContract.Domain
) :
    BaseViewModel<AppointmentState>(application) {

    fun load(userId: String, role: String, type: AppointmentType) {
        disposables.add(scheduleDomain.fetchAppointments(role, type, userId)
            .doOnSubscribe {
                state.postValue(AppointmentState.Loading)
            }
            .subscribe({ appointments ->
                state.postValue(AppointmentState.Data(appointments.map { AppointmentItem.from(it, userId) }))
            }, { throwable ->
                state.postValue(AppointmentState.Error(throwable, throwable.localizedMessage) {
                    // Retrying re-enters load, which subscribes again and so posts Loading again
                    // before the new result.
                    load(userId, role, type)
                })
            }))
    }

    fun confirm(
        id: String,
        roleType: RoleType,
        userId: String,
        userName: String,
        atIndex: Int
    ) {
        // Only the current role's id and name are passed, leaving the other role's Confirmation
        // parameters at their defaults.
        val confirmation = when (roleType) {
            RoleType.CONSUMER -> Confirmation(consumerId = userId, consumerName = userName)
            RoleType.BROKER -> Confirmation(brokerId = userId, brokerName = userName)
        }


        disposables.add(scheduleDomain.confirm(id, confirmation)
            .doOnSubscribe {
                // LoadingItem carries the list position, while Confirmed carries the id, so
                // callers must pass an atIndex and id that refer to the same item.
                state.postValue(AppointmentState.LoadingItem(atIndex))
            }
            .subscribe({
                state.postValue(AppointmentState.Confirmed(id))
            }, { throwable ->
                state.postValue(AppointmentState.Error(throwable, throwable.localizedMessage) {
                    confirm(id, roleType, userId, userName, atIndex)
                })
            }))
    }

    fun cancel(id: String, atIndex: Int) {
        disposables.add(scheduleDomain.cancel(id)
            .doOnSubscribe {
                // Same pattern as confirm: LoadingItem by position, then Canceled by id, or an
                // Error whose retry repeats the cancel.
                state.postValue(
                    AppointmentState.LoadingItem(atIndex)
                )
            }
            .subscribe({
                state.postValue(AppointmentState.Canceled(id))
            }, { throwable ->
                state.postValue(AppointmentState.Error(throwable, throwable.localizedMessage) {
                    cancel(id, atIndex)
                })
            }))
    }
}
