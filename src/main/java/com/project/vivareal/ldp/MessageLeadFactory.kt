package com.project.vivareal.ldp

import android.content.Context
import com.project.vivareal.R
import com.project.vivareal.core.analytics.enums.LeadSubjectOption

/** The message a lead sends to the advertiser: the listing's page and code, worded for what was asked. */
object MessageLeadFactory {
    fun buildMessage(
        context: Context,
        pageUrl: String?,
        listingId: String?,
        leadSubjectOption: LeadSubjectOption?
    ): String {
        // This has no else branch, so every new LeadSubjectOption value must be given its own
        // message here before it compiles.
        val text = when (leadSubjectOption) {
            LeadSubjectOption.FULL_ADDRESS_ON_MAP -> R.string.lead_message_full_address
            null -> R.string.lead_message_default
        }
        // A missing page URL or listing code fills its placeholder with an empty string, never
        // with the text "null".
        return context.getString(text, pageUrl.orEmpty(), listingId.orEmpty())
    }
}
