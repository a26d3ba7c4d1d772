package com.project.vivareal.core.lgpd

import android.text.Html
import android.text.Spanned

/** Builds the consent sentence with the terms of use and the privacy policy as links. */
class PrivacyTermsTextFactory(private val strings: LGPDStringProviderImpl) {
    fun create(): Spanned = with(strings) {
        // FROM_HTML_MODE_LEGACY turns both anchors into URLSpans. The TextView still needs a
        // LinkMovementMethod for a tap to open them.
        Html.fromHtml(
            "${intro()} <a href=\"${termsUrl()}\">${terms()}</a> ${and()} <a href=\"${policyUrl()}\">${policy()}</a>.",
            Html.FROM_HTML_MODE_LEGACY
        )
    }
}
