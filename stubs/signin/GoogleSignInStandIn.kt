/*
 * Stand-in for Google's sign-in service: the account chooser that GoogleSignInClient.signInIntent
 * opens in Play services, which can't be had here. It keeps the Google accounts of the device and
 * answers the sign-in intent with the result the service returns: the chosen account (id, e-mail,
 * names and an ID token for it) with a success status, or a cancelled status when the account isn't
 * on the device. The ID token is the same for an account each time, as the accounts backend
 * stand-in ties a Google account to its token; after a '.' it carries the account's name, as a
 * Google ID token carries its claims.
 */
package signin

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.Status
import org.json.JSONArray
import org.json.JSONObject
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object GoogleSignInStandIn {
    private const val SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    private const val SIGN_IN_ACTIVITY = "com.google.android.gms.auth.api.signin.internal.SignInHubActivity"
    private const val TOKEN_LIFETIME_S = 60L * 60

    class Account(val email: String, val givenName: String, val familyName: String) {
        val id: String = UUID.nameUUIDFromBytes("google:$email".toByteArray()).mostSignificantBits.toULong().toString()
        val idToken: String get() = "google-$id." + Base64.getUrlEncoder().encodeToString("$givenName $familyName".toByteArray())
    }

    private val accounts = ConcurrentHashMap<String, Account>()

    fun addAccount(email: String, givenName: String, familyName: String) =
        Account(email, givenName, familyName).also { accounts[email] = it }

    /** Whether [intent] is the sign-in intent of a GoogleSignInClient. */
    fun isSignInRequest(intent: Intent?) =
        intent?.action == SIGN_IN_ACTION || intent?.component?.className == SIGN_IN_ACTIVITY

    /** The result intent the service returns when the user picks [email] for the sign-in [request]. */
    fun answer(request: Intent, email: String): Intent {
        check(isSignInRequest(request)) { "not a Google sign-in request" }
        val account = accounts[email]
            ?: return Intent().putExtra("googleSignInStatus", Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED))
        // Scopes are always email, profile and openid, and every account gets an ID token,
        // whatever the request asked, unlike Play services, which follow the request's sign-in
        // options.
        val json = JSONObject()
            .put("id", account.id)
            .put("tokenId", account.idToken)
            .put("email", account.email)
            .put("displayName", "${account.givenName} ${account.familyName}")
            .put("givenName", account.givenName)
            .put("familyName", account.familyName)
            .put("expirationTime", (System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_S).toString())
            .put("obfuscatedIdentifier", account.id)
            .put("grantedScopes", JSONArray().put("email").put("profile").put("openid"))
        // The SDK's own reader of a stored account (GoogleSignInAccount.fromJsonString, kept as zab).
        return Intent()
            .putExtra("googleSignInAccount", GoogleSignInAccount.zab(json.toString()))
            .putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
    }
}
