/*
 * Opens LoginActivity, NewAccountActivity and AccountActivity under Robolectric, both directly and
 * from the screens that start them: the listing detail page and the home's bookmarks tab. It
 * checks result codes, toasts, field errors and the logged-in user. The snapshot-flush rule runs
 * before the empty Compose rule. account() signs up through AccountRepository; loggedIn() adds a
 * UserLoginTask and waits for a user id; logIn() types into the login form and presses its button.
 * until() steps the looper, snapshot notifications and Compose frames by hand because the backend
 * answers on real threads.
 */
package com.project.vivareal.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import backend.Accounts
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.jalderex.core.data.datasource.cloud.BackendSettings
import com.jalderex.core.domain.entity.account.request.UserRequest
import com.jalderex.core.domain.interactor.account.LogoutInteractor
import com.jalderex.core.domain.interactor.favorite.DeleteFavoriteInteractor
import com.jalderex.core.domain.interactor.favorite.FavoriteInteractor
import com.jalderex.core.domain.repository.AccountRepository
import com.project.vivareal.AppStart
import com.project.vivareal.R
import com.project.vivareal.VivaApplication
import com.project.vivareal.activity.EmailConfirmationSentActivity
import com.project.vivareal.activity.MainActivity
import com.project.vivareal.ldp.ListingDetailPageActivity
import com.project.vivareal.login.LoginActivity
import com.project.vivareal.newAccount.NewAccountActivity
import com.project.vivareal.pojos.User
import com.project.vivareal.propertyDetails.AppointmentActivity
import com.project.vivareal.task.UserLoginTask
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The login and account screens as the app reaches them, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VivaApplication::class)
class LoginAndAccountScreensTest {
    /** Snapshot changes an earlier test left unapplied (their notifier ran on its main looper) would keep Compose from idling. */
    @get:Rule(order = 0)
    val applied = object : ExternalResource() {
        override fun before() = Snapshot.sendApplyNotifications()
    }

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val app get() = VivaApplication.getInstance()
    /**
     * Resolves any type from the global Koin context at call time, for example
     * get<AccountRepository>().
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    @After
    fun tearDown() = AppStart.stop()

    /** Steps the looper and the frames by hand until [done]. */
    private fun until(done: () -> Boolean) {
        // With auto-advance off, frames move only through advanceTimeByFrame below, and it stays
        // off for the rest of the test.
        compose.mainClock.autoAdvance = false
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            // Fails the test after 20 seconds of wall time.
            assertTrue(System.currentTimeMillis() < deadline)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            Snapshot.sendApplyNotifications()
            compose.mainClock.advanceTimeByFrame()
        }
    }

    /** A new account on the stand-in; its e-mail. */
    private fun account(name: String): String {
        // The address is the lower-cased first name plus a nanoTime suffix, so Ana Lima becomes
        // ana-<nanos>@example.com.
        val email = "${name.substringBefore(' ').lowercase()}-${System.nanoTime()}@example.com"
        get<AccountRepository>().signUp(UserRequest(name, email, PASSWORD)).blockingFirst()
        return email
    }

    /**
     * also returns the e-mail, but only after the login has stored a user with an id.
     */
    private fun loggedIn(name: String): String = account(name).also { email ->
        UserLoginTask(User().apply { this.email = email; password = PASSWORD }).execute()
        until { app.getUserController().getUser()?.id != null }
    }

    /**
     * Defaults to an intent with the LOGIN action. The detail-page test passes the intent that
     * page started instead.
     */
    private fun loginScreen(intent: Intent = Intent(LOGIN)) = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()

    private fun Activity.type(field: Int, text: String) = findViewById<TextInputLayout>(field)!!.editText!!.setText(text)

    /**
     * Both fields are typed before the click, so the button reads the values just set.
     */
    private fun logIn(screen: LoginActivity, email: String, password: String) {
        screen.type(R.id.til_account_edit_email, email)
        screen.type(R.id.til_account_edit_password, password)
        screen.findViewById<View>(R.id.btn_login)!!.performClick()
    }

    @Test
    fun `the detail page's login request logs in by e-mail, with the profile, and returns RESULT_OK`() {
        val email = account("Ana Lima")
        val uri = Uri.parse("daltanex://daltanex.com.br/ldp-sdk/")
        // The detail page is opened by a VIEW intent on this URI, with the listing id as an extra.
        val page = Robolectric.buildActivity(ListingDetailPageActivity::class.java, Intent(Intent.ACTION_VIEW, uri).putExtra("extra-listing-id", LISTING)).setup().get()
        var request: Intent? = null
        // Waits for the Compose Favoritar action to appear. Tapping it while logged out is
        // expected to start the login request.
        until { compose.onAllNodes(hasText("Favoritar")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Favoritar").performClick()
        until { shadowOf(page).nextStartedActivity?.also { request = it } != null }
        // The started intent is checked by what the package manager resolves it to, so an implicit
        // intent routed to LoginActivity also passes.
        assertEquals(LoginActivity::class.java.name, app.packageManager.resolveActivity(request!!, 0)!!.activityInfo.name)

        val screen = loginScreen(request!!)
        logIn(screen, email, PASSWORD)
        until { screen.isFinishing }
        // The login finishes with RESULT_OK. The user then carries the backend's uuid and the name
        // given at sign-up.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val user = app.getUserController().getUser()!!
        assertEquals(Accounts.users[email]!!.uuid to "Ana Lima", user.id to user.name)
    }

    @Test
    fun `a wrong password shows the login error, and an invalid e-mail its field error`() {
        val email = account("Bruno Reis")
        val screen = loginScreen()
        // bruno is not a valid e-mail, so the field error is asserted at once, with no wait for a
        // request.
        logIn(screen, "bruno", PASSWORD)
        assertEquals(screen.getString(R.string.label_invalid_email), screen.findViewById<TextInputLayout>(R.id.til_account_edit_email)!!.error)
        logIn(screen, email, "wrong-password")
        until { ShadowToast.getTextOfLatestToast() != null }
        // A wrong password for an existing account shows a toast made of the login-error text and
        // the e-mail in parentheses, and the screen stays open.
        assertEquals(screen.getString(R.string.label_login_error) + " ($email)", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun `sign-up from the login screen reaches the e-mail confirmation, and a sign-up whose login failed (-4) logs in here`() {
        val screen = loginScreen()
        screen.findViewById<View>(R.id.label_sign_up)!!.performClick()
        // The sign-up link is expected to start for result with request code 1 and
        // external_request set to true.
        val signUp = shadowOf(screen).nextStartedActivityForResult
        assertEquals(1 to true, signUp.requestCode to signUp.intent.getBooleanExtra("external_request", false))
        val form = Robolectric.buildActivity(NewAccountActivity::class.java, signUp.intent).setup().get()
        val email = "caio-${System.nanoTime()}@example.com"
        form.type(R.id.til_account_edit_name, "Caio Prado")
        form.type(R.id.til_account_edit_email, email)
        form.type(R.id.til_account_edit_password, PASSWORD)
        form.onButtonAccountRegisterClicked(null)
        until { shadowOf(form).nextStartedActivity?.component?.className == EmailConfirmationSentActivity::class.java.name }

        val created = User().apply { this.email = email; password = PASSWORD }
        // A result code of -4 with the created user under the LoginActivity.USER key is expected
        // to make this screen log that user in and finish with RESULT_OK.
        shadowOf(screen).receiveResult(signUp.intent, -4, Intent().putExtra("com.project.vivareal.login.LoginActivity.USER", created))
        until { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(Accounts.users[email]!!.uuid, app.getUserController().getUser()!!.id)
    }

    @Test
    fun `the home logs a logged-out user in with the credential the login screen saved, and does nothing without one`() {
        val email = account("Dani Melo")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // With no saved credential, the first home leaves the user logged out.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(app.getUserController().isUserLogged())

        val screen = loginScreen()
        logIn(screen, email, PASSWORD)
        until { screen.isFinishing }
        // Ends the server session and clears the local user. The credential the login screen saved
        // is what the next home is expected to log in with.
        get<LogoutInteractor>().execute().blockingFirst()
        app.getUserController().logout(app)

        Robolectric.buildActivity(MainActivity::class.java).setup()
        until { app.getUserController().getUser()?.id == Accounts.users[email]!!.uuid }
    }

    @Test
    fun `logout from the account screen ends the session on the stand-in and the home's tabs follow`() {
        // The favourite is cleared before the login and set after it, so the bookmarks tab shows
        // the listing's card for this user.
        runBlocking { get<DeleteFavoriteInteractor>().execute(LISTING) }
        val email = loggedIn("Eva Luz")
        runBlocking { get<FavoriteInteractor>().execute(LISTING) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.main_tab_bookmarks
        // Cards carry the test tag card-<listing id>.
        until { compose.onAllNodes(hasTestTag("card-$LISTING")).fetchSemanticsNodes().isNotEmpty() }

        // The my-account entry is a Compose node. It starts the account screen for result with
        // request code 5203, and that intent builds the screen.
        compose.onNodeWithText(main.getString(R.string.label_my_account)).performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(5203, request.requestCode)
        val screen = Robolectric.buildActivity(AccountActivity::class.java, request.intent).setup().get()
        assertEquals(email, screen.findViewById<TextView>(R.id.label_account_email)!!.text.toString())
        // The token is read before logout so the server can be asked about it afterwards.
        val token = get<AccountRepository>().getAccessToken()
        screen.findViewById<View>(R.id.btn_account_logout)!!.performClick()
        until { screen.isFinishing }
        // Logout finishes with result code 6001. A direct users/me call with the old token to the
        // backend at BackendSettings.PROPERTY then returns 401.
        assertEquals(6001, shadowOf(screen).resultCode)
        val me = Request.Builder().url(System.getProperty(BackendSettings.PROPERTY) + "api/v1/users/me").header("Authorization", "Bearer $token").build()
        assertEquals(401, OkHttpClient().newCall(me).execute().code)

        // Handing 6001 back to the home is expected to make the bookmarks tab drop the card.
        shadowOf(main).receiveResult(request.intent, 6001, null)
        until { compose.onAllNodes(hasTestTag("card-$LISTING")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun `the account screen shows the logged-in user and opens the appointments`() {
        val email = loggedIn("Fabi Rocha")
        // Built without an intent, the screen is expected to show the logged-in user's name and
        // e-mail as given at sign-up.
        val screen = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        assertEquals("Fabi Rocha" to email, screen.findViewById<TextView>(R.id.label_account_name)!!.text.toString() to
            screen.findViewById<TextView>(R.id.label_account_email)!!.text.toString())
        screen.findViewById<View>(R.id.btn_account_appointments)!!.performClick()
        assertEquals(AppointmentActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    companion object {
        /**
         * LOGIN is the action of the login screen's default intent. PASSWORD is used for every
         * account these tests create, and LISTING is the listing the detail page and bookmarks
         * tests use.
         */
        const val LOGIN = "com.project.vivareal.LOGIN"
        const val PASSWORD = "secret12"
        const val LISTING = "2500001"

        @JvmStatic
        @BeforeClass
        fun backend() = AppStart.backend()
    }
}
