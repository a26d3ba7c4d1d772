package com.project.vivareal.core.lgpd

import android.content.Context
import com.project.vivareal.core.R

/** The LGPD (privacy law) texts, worded for a user who has or has not accepted the terms yet. */
class LGPDStringProviderImpl(
    private val context: Context,
    private val isUserLogged: Boolean,
    private val hasConsent: Boolean
) {
    /**
     * A signed-in user accepted the terms with the account, so either flag gives the past-tense
     * wording. Only a guest without consent is told that continuing accepts them.
     */
    fun intro(): String = context.getString(
        if (isUserLogged || hasConsent) R.string.lgpd_you_accepted else R.string.lgpd_by_continuing_you_accept
    )

    fun terms(): String = context.getString(R.string.lgpd_terms)

    fun and(): String = context.getString(R.string.lgpd_and)

    fun policy(): String = context.getString(R.string.lgpd_policy)

    fun termsUrl(): String = TERMS_URL

    fun policyUrl(): String = POLICY_URL

    private companion object {
        const val TERMS_URL = "https://legal-docs.example/v3/terms.pdf"
        const val POLICY_URL = "https://legal-docs.example/v4/privacy.html"
    }
}
