/*
 * Stand-in for Facebook's login service: the login screen the Facebook SDK opens (FacebookActivity,
 * the Facebook app or facebook.com), which can't be had here. It keeps the Facebook accounts of the
 * device and answers the login request the SDK started with the result that screen returns: an
 * access token for the signed-in account with the permissions asked for, or a cancel when no
 * account is signed in. The token is the same for an account each time, as the accounts backend
 * stand-in ties a Facebook account to its token; after a '.' it carries the account's name, which
 * that stand-in reads instead of asking Facebook.
 */
package signin

import android.content.Intent
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.login.LoginClient
import java.util.Base64
import java.util.Date
import java.util.UUID

object FacebookLoginStandIn {
    private const val REQUEST_KEY = "com.facebook.LoginFragment:Request"
    private const val RESULT_KEY = "com.facebook.LoginFragment:Result"
    private const val TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000

    class Account(val name: String, val email: String?) {
        val id: String = UUID.nameUUIDFromBytes("facebook:$name:$email".toByteArray()).mostSignificantBits.toULong().toString()
        val token: String get() = "fb-$id." + Base64.getUrlEncoder().encodeToString(name.toByteArray())
    }

    /** The account logged into Facebook on the device, or null. */
    @Volatile
    var signedIn: Account? = null

    /** Whether [intent] is a login request the Facebook SDK started. */
    fun isLoginRequest(intent: Intent?) = intent?.getBundleExtra(REQUEST_KEY) != null

    /** The result intent the login screen returns for the SDK's login [request]. */
    fun answer(request: Intent): Intent {
        val loginRequest = request.getBundleExtra(REQUEST_KEY)!!.let {
            it.classLoader = LoginClient.Request::class.java.classLoader
            it.getParcelable<LoginClient.Request>("request")!!
        }
        val account = signedIn
        // With no account signed in this cancels, whereas Facebook's screen would ask the user to
        // log in.
        val result = if (account == null) {
            LoginClient.Result.createCancelResult(loginRequest, "User canceled log in.")
        } else {
            val now = System.currentTimeMillis()
            val token = AccessToken(
                account.token, loginRequest.applicationId, account.id, loginRequest.permissions, null, null,
                AccessTokenSource.WEB_VIEW, Date(now + TOKEN_LIFETIME_MS), Date(now), Date(now + TOKEN_LIFETIME_MS)
            )
            LoginClient.Result.createTokenResult(loginRequest, token)
        }
        return Intent().putExtra(RESULT_KEY, result)
    }
}
