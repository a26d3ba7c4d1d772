package com.project.vivareal.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalderex.core.domain.repository.AccountRepository
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.pojos.User
import com.project.vivareal.user.LoginState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** Social logins; the account issue completes the account flows around it. */
class LoginViewModel(
    private val accountRepository: AccountRepository,
    private val systemPreferences: SystemPreferences
) : ViewModel() {
    private val _state = MutableLiveData<LoginState>()
    private val disposables = CompositeDisposable()

    fun getState(): LiveData<LoginState> = _state

    fun loginWithGoogle(idToken: String, email: String) {
        login(accountRepository.loginGoogle(idToken), GOOGLE, User().apply { this.email = email; provider = GOOGLE })
    }

    fun loginWithFacebook(fbSignedRequest: String?) {
        login(accountRepository.loginFacebook(fbSignedRequest.orEmpty()), FACEBOOK, User().apply { provider = FACEBOOK })
    }

    private fun login(call: io.reactivex.Observable<*>, provider: String, user: User) {
        disposables.add(
            call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                systemPreferences.saveUser(user)
                _state.value = LoginState.Success(user)
            }, { _state.value = LoginState.Error(it, provider) })
        )
    }

    override fun onCleared() = disposables.clear()

    private companion object {
        const val GOOGLE = "GOOGLE"
        const val FACEBOOK = "FACEBOOK"
    }
}
