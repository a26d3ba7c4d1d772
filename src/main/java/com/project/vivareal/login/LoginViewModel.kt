package com.project.vivareal.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.facebook.FacebookSdk
import com.jalderex.core.domain.interactor.account.CheckFacebookInteractor
import com.jalderex.core.domain.interactor.account.LoginGoogleInteractor
import com.jalderex.core.domain.repository.AccountRepository
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.pojos.User
import com.project.vivareal.user.LoginState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Social logins: the provider's token opens a session on the account server, then the profile is
 * read and the user kept on the device. A Facebook account the server doesn't know (or whose
 * e-mail is unverified) ends in an error that LoginErrorHandler turns into the e-mail confirmation.
 */
class LoginViewModel(
    private val accountRepository: AccountRepository,
    private val systemPreferences: SystemPreferences,
    private val checkFacebookInteractor: CheckFacebookInteractor,
    private val loginGoogleInteractor: LoginGoogleInteractor
) : ViewModel() {
    private val _state = MutableLiveData<LoginState>()
    private val errors = MutableLiveData<Throwable>()
    private val disposables = CompositeDisposable()

    fun getState(): LiveData<LoginState> = _state

    /** Every failed login, for the error log. */
    fun getErrors(): LiveData<Throwable> = errors

    /** Facebook login is offered only when the Facebook SDK is up. */
    fun isFacebookLoginEnabled(): Boolean = FacebookSdk.isInitialized()

    fun loginWithGoogle(idToken: String, email: String) {
        // The e-mail comes from Google; the profile's first e-mail may replace it.
        login(loginGoogleInteractor.execute(idToken, email), User().apply { this.email = email; provider = GOOGLE })
    }

    fun loginWithFacebook(fbSignedRequest: String?) {
        // A null signed request is sent as an empty token.
        val token = fbSignedRequest.orEmpty()
        val user = User().apply { this.fbSignedRequest = token; provider = FACEBOOK }
        // The check must pass before the Facebook session is opened. Its error (unknown account,
        // unverified e-mail) ends the chain.
        login(checkFacebookInteractor.execute(token).flatMap { accountRepository.loginFacebook(token) }, user)
    }

    private fun login(call: Observable<*>, user: User) {
        _state.value = LoginState.Loading(true)
        disposables.add(
            call.flatMap { accountRepository.loadProfile(true) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ profile ->
                    user.id = profile.uuid
                    user.name = profile.name
                    // A profile without e-mails keeps the e-mail already set.
                    profile.emails?.firstOrNull()?.let { user.email = it.email }
                    // Saved before Success, so an observer reading the preferences finds the user.
                    systemPreferences.saveUser(user)
                    _state.value = LoginState.Success(user)
                }, {
                    // Logged before the state changes; the state carries the provider, "GOOGLE" or
                    // "FACEBOOK".
                    errors.value = it
                    _state.value = LoginState.Error(it, user.provider.orEmpty())
                })
        )
    }

    /**
     * Drops calls still running, so no state is set after the model is cleared.
     */
    override fun onCleared() = disposables.clear()

    private companion object {
        const val GOOGLE = "GOOGLE"
        const val FACEBOOK = "FACEBOOK"
    }
}
