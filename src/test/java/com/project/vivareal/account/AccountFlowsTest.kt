/*
 * Runs the account flows end to end under Robolectric against the backend that AppStart.backend()
 * starts. It covers Facebook and Google logins entered through a saved Smart Lock credential,
 * logout, e-mail sign-up from the form and from its view model, and moving a token stored by an
 * older version into AccountRepository. Tests reach the app's objects through VivaApplication and
 * the global Koin context. await() alternates short sleeps with main-looper idling because the
 * backend answers on other threads. E-mails get a System.nanoTime() suffix so no address is signed
 * up twice.
 */
package com.project.vivareal.account

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import backend.Accounts
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.IdentityProviders
import com.google.android.material.textfield.TextInputLayout
import com.jalderex.core.domain.entity.account.request.UserRequest
import com.jalderex.core.domain.repository.AccountRepository
import com.jalderex.madmetrics.events.consumers.account.LogoutEvent
import com.project.vivareal.AppStart
import com.project.vivareal.R
import com.project.vivareal.VivaApplication
import com.project.vivareal.activity.FacebookEmailConfirmationActivity
import com.project.vivareal.activity.MainActivity
import com.project.vivareal.newAccount.NewAccountState
import com.project.vivareal.newAccount.NewAccountViewModel
import com.project.vivareal.pojos.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import signin.FacebookLoginStandIn
import signin.GoogleSignInStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = VivaApplication::class)
class AccountFlowsTest {
    /**
     * These are getters, so each read goes back to VivaApplication.getInstance() and GlobalContext
     * rather than holding an earlier instance.
     */
    private val app get() = VivaApplication.getInstance()
    private val userController get() = app.getUserController()
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        // Clears the Facebook signed-in account before stopping the app, so the next test starts
        // with none.
        FacebookLoginStandIn.signedIn = null
        AppStart.stop()
    }

    private fun unique(name: String) = "$name-${System.nanoTime()}@example.com"

    /**
     * Polls the condition every 10 ms and idles the main looper between checks, so results posted
     * back from background work get delivered. After 10 seconds, check throws
     * IllegalStateException.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
    }

    /** Smart Lock hands the home a saved credential of the provider, and the user accepts to log in. */
    private fun homeWithSavedCredential(accountType: String): MainActivity {
        // Feeds the home an activity result with request code 9 that carries the credential, as if
        // the saved-credential request had returned. It then presses the positive button of the
        // newest dialog to accept.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val credential = Credential.Builder("saved@example.com").setAccountType(accountType).build()
        main.onActivityResult(9, Activity.RESULT_OK, Intent().putExtra(Credential.EXTRA_KEY, credential))
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        return main
    }

    @Test
    fun `a Facebook login of an account the server doesn't know confirms its e-mail and logs the user in`() {
        FacebookSdk.sdkInitialize(app)
        // A fresh name on each run keeps this Facebook account unknown to the server.
        FacebookLoginStandIn.signedIn = FacebookLoginStandIn.Account("Bia ${System.nanoTime()}", null)
        val main = homeWithSavedCredential(IdentityProviders.FACEBOOK)
        val login = shadowOf(main).nextStartedActivityForResult
        assertTrue(FacebookLoginStandIn.isLoginRequest(login.intent))
        // Empties the queue of started activities, so the first one found after the login result
        // is the next screen.
        while (shadowOf(main).nextStartedActivity != null) Unit
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, FacebookLoginStandIn.answer(login.intent))

        var confirmation: Intent? = null
        // The lambda keeps the popped intent, because nextStartedActivity removes it from the
        // queue.
        await { shadowOf(main).nextStartedActivity?.also { confirmation = it } != null }
        assertEquals(FacebookEmailConfirmationActivity::class.java.name, confirmation!!.component!!.className)
        // The user is not logged in until the e-mail is confirmed.
        assertFalse(userController.isUserLogged())

        val screen = Robolectric.buildActivity(FacebookEmailConfirmationActivity::class.java, confirmation).setup().get()
        val email = unique("bia")
        screen.findViewById<TextInputLayout>(R.id.til_facebook_email)!!.editText!!.setText(email)
        screen.findViewById<TextInputLayout>(R.id.til_facebook_email_confirm)!!.editText!!.setText(email)
        screen.findViewById<View>(R.id.btn_facebook_email_confirm)!!.performClick()
        // The confirmation screen finishes once the login with the confirmed e-mail completes. The
        // user then has that e-mail and the FACEBOOK provider.
        await { screen.isFinishing }
        assertTrue(userController.isUserLogged())
        assertEquals(email to "FACEBOOK", userController.getUser()!!.let { it.email to it.provider })
    }

    @Test
    fun `a Google sign-in creates the account on first use and logs the user in`() {
        val email = unique("caio")
        // The account is registered with GoogleSignInStandIn before the sign-in, so answer() can
        // return it for this e-mail.
        GoogleSignInStandIn.addAccount(email, "Caio", "Prado")
        val main = homeWithSavedCredential(IdentityProviders.GOOGLE)
        val signIn = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, GoogleSignInStandIn.answer(signIn.intent, email))

        // Waiting on the e-mail covers both the account creation and the login. The latest toast
        // must then be the Smart Lock Google feedback text.
        await { userController.getUser()?.email == email }
        assertEquals("GOOGLE", userController.getUser()!!.provider)
        assertEquals(main.getString(R.string.label_message_smartlock_google_feedback), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `logout ends the session on the server then forgets the local user`() {
        val repository = koin.get<AccountRepository>()
        val email = unique("dora")
        // Signs up and logs in through the repository, then saves the user locally, so the logout
        // has both a server session and a local user to clear.
        repository.signUp(UserRequest("Dora Reis", email, "secret12")).blockingFirst()
        repository.login(email, "secret12").blockingFirst()
        app.getSystemPreferences().saveUser(User().apply { this.email = email })
        assertEquals(email, userController.getUser()!!.email)

        val viewModel = koin.get<AccountViewModel>()
        // Waits for the LogOut state, then expects the login flag, the controller's user and the
        // stored user's e-mail all cleared.
        viewModel.logOutUser(app, userController, LogoutEvent())
        await { viewModel.state.value == AccountScreenState.LogOut }
        assertFalse(userController.isUserLogged())
        assertNull(userController.getUser())
        assertNull(app.getSystemPreferences().loadUser().email)
    }

    @Test
    fun `the sign-up form creates the account on the stand-in and opens the confirmation screen`() {
        // Fills the real form, then calls the register handler directly with a null view.
        val activity = Robolectric.buildActivity(com.project.vivareal.newAccount.NewAccountActivity::class.java).setup().get()
        val email = unique("rui")
        activity.findViewById<TextInputLayout>(com.project.vivareal.R.id.til_account_edit_name)!!.editText!!.setText("Rui Sá")
        activity.findViewById<TextInputLayout>(com.project.vivareal.R.id.til_account_edit_email)!!.editText!!.setText(email)
        activity.findViewById<TextInputLayout>(com.project.vivareal.R.id.til_account_edit_password)!!.editText!!.setText("secret12")
        activity.onButtonAccountRegisterClicked(null)
        var started: Intent? = null
        // Each poll pops the next started intent into started until one exists.
        await { started = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(com.project.vivareal.activity.EmailConfirmationSentActivity::class.java.name, started!!.component!!.className)
        // Accounts.users is the backend's own map keyed by e-mail, so this checks the account
        // exists on the server side.
        assertTrue(Accounts.users.containsKey(email))
    }

    @Test
    fun `e-mail sign-up creates the account and the form rules and a taken e-mail come back as field errors`() {
        val viewModel = koin.get<NewAccountViewModel>()
        val email = unique("eva")
        val user = User().apply { name = "Eva Luz"; this.email = email; password = "secret12" }
        // The first call has valid fields, so it reaches Success and creates the account on the
        // backend.
        viewModel.createAccount(user)
        await { viewModel.getState().value != null }
        assertEquals(NewAccountState.Success, viewModel.getState().value)
        assertTrue(Accounts.users.containsKey(email))

        // A second sign-up with the same e-mail is expected to end in EmptyUserEmail, the state
        // that reports the error on the e-mail field.
        viewModel.createAccount(user)
        await { viewModel.getState().value != NewAccountState.Success }
        assertEquals(NewAccountState.EmptyUserEmail, viewModel.getState().value)

        // These two are asserted without await, so the name and password rules must set the state
        // synchronously before any request. A blank name gives EmptyUserName. A seven-character
        // password, secret1, gives PasswordWrongFormat, while the eight-character secret12 passes.
        viewModel.createAccount(User().apply { name = " "; this.email = email; password = "secret12" })
        assertEquals(NewAccountState.EmptyUserName, viewModel.getState().value)
        viewModel.createAccount(User().apply { name = "Eva Luz"; this.email = unique("eva"); password = "secret1" })
        assertEquals(NewAccountState.PasswordWrongFormat, viewModel.getState().value)
    }

    @Test
    fun `a session kept by an older version moves into the account repository when the home starts`() {
        // commit() writes synchronously, so the home's setup finds the token. It is expected to
        // move into AccountRepository and be removed from the user_preferences file.
        val legacy = app.getSharedPreferences("user_preferences", Context.MODE_PRIVATE)
        legacy.edit().putString("access_token", "legacy-token").commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals("legacy-token", koin.get<AccountRepository>().getAccessToken())
        assertFalse(legacy.contains("access_token"))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() = AppStart.backend()
    }
}
