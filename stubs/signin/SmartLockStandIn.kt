/*
 * Stand-in for Google's credentials service (Smart Lock for Passwords, in Play services), which
 * can't be had here. It keeps the credential last saved on the device and answers a credential
 * request with it when the request asks for its kind (a password, or its account type); with none
 * saved, or none asked for, the answer is "sign-in required" and no chooser is shown. The
 * credential is kept in the device's storage (shared preferences), as the service keeps it.
 * SmartLockStandIn.install() puts it in place of the library's Auth.CredentialsApi, through which
 * the CredentialsClient goes too; the host that starts the app calls it first.
 */
package signin

import android.app.PendingIntent
import android.content.Context
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialRequestResult
import com.google.android.gms.auth.api.credentials.CredentialsApi
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.PendingResults
import com.google.android.gms.common.api.Status
import sun.misc.Unsafe

object SmartLockStandIn : CredentialsApi {
    private const val STORE = "smart-lock-stand-in"

    /** Puts the stand-in in place of Auth.CredentialsApi (a constant of the library, so set through Unsafe). */
    fun install() {
        if (Auth.CredentialsApi === this) return
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        val field = Auth::class.java.getField("CredentialsApi")
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), this)
    }

    private fun store(client: GoogleApiClient) = client.context.getSharedPreferences(STORE, Context.MODE_PRIVATE)

    override fun save(client: GoogleApiClient, credential: Credential): PendingResult<Status> {
        store(client).edit().clear()
            .putString("id", credential.id)
            .putString("name", credential.name)
            .putString("password", credential.password)
            .putString("accountType", credential.accountType)
            .apply()
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS)
    }

    override fun request(client: GoogleApiClient, request: CredentialRequest): PendingResult<CredentialRequestResult> {
        val saved = store(client)
        val accountType = saved.getString("accountType", null)
        val asked = if (accountType == null) request.isPasswordLoginSupported else accountType in request.accountTypes
        val credential = saved.getString("id", null)?.takeIf { asked }?.let {
            Credential.Builder(it).setPassword(saved.getString("password", null)).apply {
                saved.getString("name", null)?.let(::setName)
                accountType?.let(::setAccountType)
            }.build()
        }
        return PendingResults.immediatePendingResult(object : CredentialRequestResult {
            override fun getCredential() = credential
            override fun getStatus() = if (credential != null) Status.RESULT_SUCCESS else Status(CommonStatusCodes.SIGN_IN_REQUIRED)
        })
    }

    override fun delete(client: GoogleApiClient, credential: Credential): PendingResult<Status> = throw UnsupportedOperationException()

    override fun disableAutoSignIn(client: GoogleApiClient): PendingResult<Status> = throw UnsupportedOperationException()

    override fun getHintPickerIntent(client: GoogleApiClient, request: HintRequest): PendingIntent = throw UnsupportedOperationException()
}
