/*
 * Three login paths end in onLoginSuccess: the e-mail form runs UserLoginTask directly, while
 * Facebook and Google go through LoginViewModel, whose LiveData the activity observes from
 * onCreate. The user field holds the account of the latest e-mail or Facebook attempt, so that
 * LoginErrorHandler can name its e-mail or send an unmatched Facebook account to the e-mail
 * confirmation. onActivityResult passes every result to the Facebook callback manager and to
 * GoogleLoginTask before it checks its own SIGN_UP request code. Every success records the login,
 * saves the credential with SmartlockUtil and closes the screen.
 */
package com.project.vivareal.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.material.textfield.TextInputLayout
import com.jalderex.madmetrics.events.consumers.account.LoginEmailEvent
import com.jalderex.madmetrics.events.consumers.account.LoginFacebookEvent
import com.jalderex.madmetrics.events.consumers.account.LoginGoogleEvent
import com.project.vivareal.R
import com.project.vivareal.activity.FacebookEmailConfirmationActivity
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.base.api.FacebookAPI
import com.project.vivareal.core.common.EmailUtil
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.common.IAnalyticsManager
import com.project.vivareal.newAccount.NewAccountActivity
import com.project.vivareal.pojos.User
import com.project.vivareal.task.UserLoginTask
import com.project.vivareal.task.google.GoogleLoginTask
import com.project.vivareal.task.google.GoogleRequestListener
import com.project.vivareal.user.LoginState
import com.project.vivareal.util.SmartlockUtil
import org.koin.android.ext.android.inject

/**
 * The app's login screen (action com.project.vivareal.LOGIN): e-mail and password through
 * UserLoginTask, Facebook or Google through LoginViewModel as on the sign-up screen, or on to
 * sign-up. A login finishes with RESULT_OK and the intent it was started with (its extra_property).
 */
class LoginActivity : AppCompatActivity(), FacebookAPI.OnLoginListener, GoogleRequestListener {
    private val loginViewModel: LoginViewModel by inject()
    private val analytics: Analytics by inject()
    private val analyticsManager: IAnalyticsManager by inject()
    /**
     * Created with the activity, so getCallBackManager and onActivityResult share one instance for
     * the activity's life.
     */
    private val callbackManager = CallbackManager.Factory.create()

    private lateinit var googleLoginTask: GoogleLoginTask
    private lateinit var wrapEmail: TextInputLayout
    private lateinit var wrapPassword: TextInputLayout
    /**
     * LoginState.Error carries the error but not the user, so the state observer passes this field
     * to LoginErrorHandler. Google attempts don't set it, so a Google error is handled with
     * whatever account was stored last.
     */
    private var user: User? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        wrapEmail = findViewById<TextInputLayout>(R.id.til_account_edit_email)!!
        wrapPassword = findViewById<TextInputLayout>(R.id.til_account_edit_password)!!
        // 6004 is the request code given to GoogleLoginTask. This activity is both its host and
        // its GoogleRequestListener.
        googleLoginTask = GoogleLoginTask(this, 6004, this)

        findViewById<View>(R.id.btn_login)!!.setOnClickListener { onLoginClicked() }
        findViewById<View>(R.id.btn_facebook)!!.apply {
            // The Facebook button is hidden unless the Facebook SDK has been initialised.
            visibility = if (loginViewModel.isFacebookLoginEnabled()) View.VISIBLE else View.GONE
            setOnClickListener {
                FacebookAPI(this@LoginActivity).login(this@LoginActivity)
                // The event is tracked when the button is pressed, whatever the outcome of the
                // login.
                analytics.trackEvent(LoginFacebookEvent())
            }
        }
        findViewById<View>(R.id.btn_google_sign_in)!!.setOnClickListener {
            googleLoginTask.signIn(this)
            analytics.trackEvent(LoginGoogleEvent())
        }
        findViewById<View>(R.id.label_sign_up)!!.setOnClickListener {
            // The sign-up result comes back to onActivityResult under SIGN_UP.
            startActivityForResult(Intent(this, NewAccountActivity::class.java).putExtra("external_request", true), SIGN_UP)
        }

        // A success from the view model passes a null password, so SmartlockUtil saves the
        // credential without one. Loading and the other states are ignored here.
        loginViewModel.getState().observe(this) { state ->
            when (state) {
                is LoginState.Success -> onLoginSuccess(state.user, null)
                is LoginState.Error -> LoginErrorHandler.handle(this, state.error, user)
                else -> Unit
            }
        }
        // Each failure is also recorded through ErrorHandler, on top of what the state observer
        // shows.
        loginViewModel.getErrors().observe(this, ErrorHandler::recordException)
    }

    private fun onLoginClicked() {
        // The errors of the last attempt are cleared first, so only the field that fails now shows
        // one.
        wrapEmail.isErrorEnabled = false
        wrapPassword.isErrorEnabled = false
        val email = wrapEmail.editText!!.text.toString().trim()
        val password = wrapPassword.editText!!.text.toString()
        // Only the first failing check is reported: with a bad e-mail and an empty password, only
        // the e-mail error shows.
        when {
            !EmailUtil.isValidEmailAddress(email) -> wrapEmail.error = getString(R.string.label_invalid_email)
            password.isEmpty() -> wrapPassword.error = getString(R.string.label_required_field)
            else -> login(User().apply { this.email = email; this.password = password })
        }
    }

    /** E-mail login of [login] (its e-mail and password), as the home logs in a saved credential. */
    private fun login(login: User) {
        // Taken before the task runs and passed to onLoginSuccess, which saves it with the user.
        val password = login.password
        user = login
        analytics.trackEvent(LoginEmailEvent())
        // The callback gets a null error on success. A user built from the form has no
        // fbSignedRequest, so its failure ends in the error toast.
        UserLoginTask(login) { error ->
            if (error == null) onLoginSuccess(login, password) else LoginErrorHandler.handle(this, error, login)
        }.execute()
    }

    private fun onLoginSuccess(user: User, password: String?) {
        // Runs for every login path, before the credential is saved and the screen is closed.
        analyticsManager.loginSuccess()
        SmartlockUtil(this).saveCredential(user, password)
        finishLoggedIn()
    }

    private fun finishLoggedIn() {
        // The starting intent is returned, so the caller gets back the extras it started the login
        // with.
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each result is offered to the Facebook callback manager and to GoogleLoginTask first,
        // whatever its request code.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        googleLoginTask.onActivityResult(requestCode, resultCode, data)
        // Sign-up: logged in (Facebook, Google), or created but not logged in (-4), which is finished here.
        if (requestCode == SIGN_UP && resultCode == RESULT_OK) finishLoggedIn()
        // With SIGN_UP_WITHOUT_LOGIN the created user arrives under EXTRA_USER and is logged in
        // here by e-mail. data must be present for that result code.
        if (requestCode == SIGN_UP && resultCode == SIGN_UP_WITHOUT_LOGIN) login(data!!.getSerializableExtra(FacebookEmailConfirmationActivity.EXTRA_USER) as User)
    }

    override fun getCallBackManager(): CallbackManager = callbackManager

    override fun onFbLoginSuccess(user: User) {
        // Kept so that a failed Facebook login gives its fbSignedRequest to LoginErrorHandler,
        // which then opens the e-mail confirmation.
        this.user = user
        loginViewModel.loginWithFacebook(user.fbSignedRequest)
    }

    /**
     * A Facebook failure is dropped here: nothing is shown or recorded.
     */
    override fun onFbLoginFailed(e: Exception) = Unit

    override fun requestGoogleSuccess(result: GoogleSignInAccount) {
        val idToken = result.idToken
        val email = result.email
        // Without both an ID token and an e-mail, the Google login stops here and shows nothing.
        if (idToken != null && email != null) loginViewModel.loginWithGoogle(idToken, email)
    }

    override fun requestGoogleError(error: ApiException) = ErrorHandler.recordException(error)

    companion object {
        // The request code of the sign-up screen. SIGN_UP_WITHOUT_LOGIN below is a result code
        // that this screen returns.
        const val SIGN_UP = 1
        const val SIGN_UP_WITHOUT_LOGIN = -4
    }
}
