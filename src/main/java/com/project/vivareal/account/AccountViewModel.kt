/*
 * Drives logout for the account screen and reports whether a user is signed in. logOutUser runs
 * the logout interactor and turns its lifecycle into screen states posted to the inherited state
 * holder, which starts at Idle: Progress(true) on subscribe, Progress(false) and then LogOut on
 * success, and LogOutError on failure.
 */
package com.project.vivareal.account

import android.content.Context

import com.jalderex.core.domain.interactor.account.LogoutInteractor
import com.jalderex.madmetrics.events.consumers.account.LogoutEvent
import com.project.vivareal.account.AccountScreenState.Idle
import com.project.vivareal.account.AccountScreenState.LogOut
import com.project.vivareal.account.AccountScreenState.LogOutError
import com.project.vivareal.account.AccountScreenState.Progress
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.core.ext.disposedBy
import com.project.vivareal.core.ext.mainThreadSafe
import com.project.vivareal.viewmodel.BaseViewModel

internal class AccountViewModel(private val logoutInteractor: LogoutInteractor,
                                private val userController: UserController,
                                private val analytics: Analytics)
    : BaseViewModel<AccountScreenState>(Idle) {

    val isLogged: Boolean
        get() = userController.isUserLogged()

    /**
     * The userController parameter shadows the constructor property, so the success path logs out
     * the instance passed here, while isLogged reads the constructor's instance.
     */
    fun logOutUser(context: Context, userController: UserController, event: LogoutEvent) {
        logoutInteractor.execute()
                .doOnSubscribe { _state.postValue(Progress(true)) }
                .doOnComplete { hideProgress() }
                .mainThreadSafe()
                .subscribe(
                        {
                            userController.logout(context)
                            analytics.trackEvent(event)
                            _state.postValue(LogOut)
                        },
                        {
                            // A failure is recorded with the error handler before the screen is
                            // told logout failed, and the local session is left untouched.
                            ErrorHandler.recordException(it)
                            _state.postValue(LogOutError)
                        }
                        ).disposedBy(disposables)
    }

    private fun hideProgress() {
        _state.postValue(Progress(false))
    }

}
