package com.project.vivareal.core.managers

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.core.lgpd.LGPDStringProviderImpl
import com.project.vivareal.core.lgpd.PrivacyTermsTextFactory

/**
 * The user's consent with the terms of use and privacy policy (LGPD): a signed-in user gave it when
 * the account was made; anyone else gives it once, in the dialog, and it is kept on the device.
 */
class PrivacyTermConsentManager(
    private val context: Context,
    private val userController: UserController
) {
    enum class UserConsentDialogResult { ACCEPTED, DECLINED }

    /**
     * Holds only a guest's consent flag. Signing in writes nothing here.
     */
    private val preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /**
     * A signed-in user counts as consenting without reading the file. A guest's consent stays
     * after signing out.
     */
    fun userHasConsentWithPrivacyTerms(): Boolean =
        userController.isUserLogged() || preferences.getBoolean(CONSENT_GIVEN, false)

    /** Answers ACCEPTED at once when consent was already given; otherwise asks for it. */
    fun showUserConsentDialog(
        context: Context,
        @StringRes positiveButtonText: Int,
        @StringRes negativeButtonText: Int,
        onResult: (UserConsentDialogResult) -> Unit
    ) {
        // Answers synchronously, before this method returns, and shows no dialog.
        if (userHasConsentWithPrivacyTerms()) {
            onResult(UserConsentDialogResult.ACCEPTED)
            return
        }
        // Only reached for a guest without consent, so the "by continuing you accept" wording.
        val text = PrivacyTermsTextFactory(LGPDStringProviderImpl(context, false, false)).create()
        // Back or a touch outside cancels. A button press dismisses without cancelling, so
        // onResult runs once either way.
        val dialog = AlertDialog.Builder(context)
            .setMessage(text)
            .setPositiveButton(positiveButtonText) { _, _ ->
                preferences.edit().putBoolean(CONSENT_GIVEN, true).apply()
                // The flag is saved before the callback, so the callback already sees consent.
                // apply writes to disk later but updates memory at once.
                onResult(UserConsentDialogResult.ACCEPTED)
            }
            .setNegativeButton(negativeButtonText) { _, _ -> onResult(UserConsentDialogResult.DECLINED) }
            .setOnCancelListener { onResult(UserConsentDialogResult.DECLINED) }
            .show()
        // The message view only exists after show(). LinkMovementMethod makes the term and policy
        // links tappable.
        dialog.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
    }

    private companion object {
        const val NAME = "privacy_terms_consent"
        const val CONSENT_GIVEN = "consent_given"
    }
}
