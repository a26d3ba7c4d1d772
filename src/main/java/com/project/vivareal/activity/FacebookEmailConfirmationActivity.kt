/*
 * Collects the e-mail and has ChangeFacebookEmailInteractor attach it to the user's Facebook
 * signed request. On success, it logs in again through LoginViewModel, whose state stream decides
 * the outcome. The User arrives as a serializable extra, carries the signed request through both
 * calls, and gets its e-mail updated before the retry. Field errors go to the two inputs, and
 * other failures are recorded and shown in a dialog.
 */
package com.project.vivareal.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputLayout
import com.jalderex.core.domain.exception.AccountException
import com.jalderex.core.domain.interactor.account.ChangeFacebookEmailInteractor
import com.project.vivareal.R
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.common.GUIUtils
import com.project.vivareal.core.ext.disposedBy
import com.project.vivareal.core.ext.mainThreadSafe
import com.project.vivareal.login.LoginErrorHandler
import com.project.vivareal.login.LoginViewModel
import com.project.vivareal.pojos.User
import com.project.vivareal.user.LoginState
import com.project.vivareal.util.MainActivityIntentCreator
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject

/**
 * A Facebook login the account server can't match to a verified e-mail: the user gives the e-mail
 * (twice), the server ties it to the Facebook account, then the Facebook login runs again.
 */
class FacebookEmailConfirmationActivity : AppCompatActivity() {
    private val changeFacebookEmailInteractor: ChangeFacebookEmailInteractor by inject()
    private val loginViewModel: LoginViewModel by inject()
    private val disposables = CompositeDisposable()

    private lateinit var user: User
    private lateinit var wrapEmail: TextInputLayout
    private lateinit var wrapEmailConfirm: TextInputLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_facebook_email_confirmation)
        // The cast throws if the extra is absent, so the activity must be started with EXTRA_USER
        // set, as launchActivity does.
        user = intent.getSerializableExtra(EXTRA_USER) as User
        wrapEmail = findViewById<TextInputLayout>(R.id.til_facebook_email)!!
        wrapEmailConfirm = findViewById<TextInputLayout>(R.id.til_facebook_email_confirm)!!
        user.email?.let { wrapEmail.editText?.setText(it) }
        findViewById<android.view.View>(R.id.btn_facebook_email_confirm)!!.setOnClickListener { confirm() }

        // On success, the main screen opens with CLEAR_TOP, which removes the activities above an
        // existing instance of it, and this screen then finishes. On error, the shared login error
        // handler receives the same user.
        loginViewModel.getState().observe(this) { state ->
            when (state) {
                is LoginState.Success -> {
                    startActivity(MainActivityIntentCreator.create(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                    setResult(RESULT_OK)
                    finish()
                }
                is LoginState.Error -> LoginErrorHandler.handle(this, state.error, user)
                else -> Unit
            }
        }
    }

    private fun confirm() {
        // Earlier errors are cleared first, so only the current attempt's messages show.
        wrapEmail.isErrorEnabled = false
        wrapEmailConfirm.isErrorEnabled = false
        val email = wrapEmail.editText?.text.toString().trim()
        val emailConfirm = wrapEmailConfirm.editText?.text.toString().trim()
        // Both typed values go to the interactor, which decides whether they are acceptable. An
        // absent signed request is sent as an empty string.
        changeFacebookEmailInteractor.execute(email, emailConfirm, user.fbSignedRequest.orEmpty())
            .mainThreadSafe()
            .subscribe({
                // The e-mail is stored on the user only after the server accepts it, so a later
                // login error is handled with the new address.
                user.email = email
                loginViewModel.loginWithFacebook(user.fbSignedRequest)
            }, ::onConfirmError)
            .disposedBy(disposables)
    }

    private fun onConfirmError(error: Throwable) {
        // A SameEmailException marks the confirmation field, invalid or already-used e-mails mark
        // the first field, and anything else goes to the dialog.
        when (error) {
            is AccountException.SameEmailException -> wrapEmailConfirm.error = getString(R.string.label_emails_differ)
            is AccountException.EmailInvalidException, is AccountException.EmailAlreadyExistsException ->
                wrapEmail.error = getString(R.string.label_invalid_email)
            else -> {
                ErrorHandler.recordException(error)
                GUIUtils.showErrorDialog(this, error, null)
            }
        }
    }

    override fun onDestroy() {
        // Disposing pending requests here keeps their callbacks from touching the views of a
        // destroyed activity.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_USER = "com.project.vivareal.login.LoginActivity.USER"

        @JvmStatic
        fun launchActivity(activity: Activity, user: User) {
            activity.startActivity(Intent(activity, FacebookEmailConfirmationActivity::class.java).putExtra(EXTRA_USER, user))
        }
    }
}
