/*
 * createAccount checks the name, e-mail and password on the device, in that order, and posts the
 * first failing one as a NewAccountState. Only a form that passes all three reaches
 * AccountRepository.signUp. stateOf maps the server's errors back onto the same field states, so
 * local and remote rejections reach the observer as the same states. Each subscription goes into
 * one CompositeDisposable, which onCleared clears.
 */
package com.project.vivareal.newAccount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.jalderex.core.domain.entity.account.FieldErrors
import com.jalderex.core.domain.entity.account.request.UserRequest
import com.jalderex.core.domain.interactor.common.ValidateEmailInteractor
import com.jalderex.core.domain.repository.AccountRepository
import com.project.vivareal.core.ext.disposedBy
import com.project.vivareal.core.ext.mainThreadSafe
import com.project.vivareal.pojos.User
import io.reactivex.disposables.CompositeDisposable
import retrofit2.HttpException

/**
 * E-mail sign-up: the form is checked here first, then the account is created on the server; the
 * server's rejections of a field come back as that field's state.
 */
class NewAccountViewModel(
    private val accountRepository: AccountRepository,
    private val validateEmailInteractor: ValidateEmailInteractor
) : ViewModel() {
    /**
     * Holds only the latest outcome, and nothing resets it between attempts.
     */
    private val state = MutableLiveData<NewAccountState>()
    private val disposables = CompositeDisposable()

    fun getState(): LiveData<NewAccountState> = state

    /** The sign-up form asks for at least eight characters. */
    fun isValidPassword(password: String): Boolean = password.length >= MIN_PASSWORD_LENGTH

    fun createAccount(user: User) {
        // The name and e-mail are trimmed, so a blank name counts as empty. The password is
        // checked as typed, spaces included.
        val name = user.name.orEmpty().trim()
        val email = user.email.orEmpty().trim()
        val password = user.password.orEmpty()
        when {
            name.isEmpty() -> state.value = NewAccountState.EmptyUserName
            // An invalid e-mail, not only an empty one, is reported as EmptyUserEmail.
            !validateEmailInteractor.execute(email) -> state.value = NewAccountState.EmptyUserEmail
            // A password of 7 characters fails and one of 8 passes.
            !isValidPassword(password) -> state.value = NewAccountState.PasswordWrongFormat
            else -> accountRepository.signUp(UserRequest(name, email, password))
                .mainThreadSafe()
                .subscribe({ state.value = NewAccountState.Success }, { state.value = stateOf(it) })
                .disposedBy(disposables)
        }
    }

    /** 422 names the field the server refused; 400 is an e-mail already taken. */
    private fun stateOf(error: Throwable): NewAccountState {
        // Network errors and other failures that are not HTTP errors become a plain Error.
        if (error !is HttpException) return NewAccountState.Error(error)
        // Any exception while reading or parsing the error body gives an empty message, so such a
        // 422 ends as Error.
        val message = runCatching {
            Gson().fromJson(error.response()?.errorBody()?.string(), FieldErrors::class.java)?.error
        }.getOrNull().orEmpty()
        return when {
            // A 400 is decided before the message is read, so every 400 maps to the e-mail field.
            error.code() == 400 -> NewAccountState.EmptyUserEmail
            error.code() != 422 -> NewAccountState.Error(error)
            // A 422 whose message starts with Email, Name or Password maps to that field. Any
            // other 422 text becomes a plain Error.
            message.startsWith("Email") -> NewAccountState.EmptyUserEmail
            message.startsWith("Name") -> NewAccountState.EmptyUserName
            message.startsWith("Password") -> NewAccountState.PasswordWrongFormat
            else -> NewAccountState.Error(error)
        }
    }

    /**
     * Disposing here keeps a pending sign-up from writing state after the view model is gone.
     */
    override fun onCleared() = disposables.clear()

    companion object {
        const val MIN_PASSWORD_LENGTH = 8
    }
}
