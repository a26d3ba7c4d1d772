/*
 * Converts LeadParams into the core Lead entity, deriving the contract type and origin strings
 * from the lead's enums. The brand, platform and privacy acceptance are fixed values.
 */
package com.project.vivareal.lead.ext

import com.jalderex.core.domain.entity.lead.Lead
import com.jalderex.core.domain.entity.lead.Phone
import com.jalderex.core.domain.entity.lead.PrivacyTermsOptIn
import com.brimeria.lead.entity.LeadBusinessType
import com.brimeria.lead.entity.LeadParams
import com.brimeria.lead.model.LeadType

internal fun LeadBusinessType.toContractTypeName(): String {
    // Any value other than RENTAL, NONE included, becomes "SELL".
    return if (this === LeadBusinessType.RENTAL) "RENT" else "SELL"
}

internal fun LeadType.toLeadOrigin(): String {
    return when (this) {
        // Email and WhatsApp both count as contact-form origins.
        LeadType.EMAIL,
        LeadType.WHATSAPP -> "CONTACT_FORM"
        LeadType.PHONE_VIEW -> "PHONE_VIEW"
    }
}

internal fun LeadParams.toLead(): Lead {
    return Lead(
        listingId = listingId.toLong(),
        origin = "ExampleBrand",
        originType = "ANDROID",
        transactionType = businessType.toContractTypeName(),
        moreInfoOptIn = optIn,
        leadType = leadType.toLeadOrigin(),
        message = message,
        name = name,
        email = email,
        phone = phone?.takeIf { it.isNotEmpty() }?.let {
            // The first two digits become ddd and the rest become number; for example
            // "11987654321" gives 11 and 987654321. An empty phone gives null, while a
            // one-character phone or non-digit text throws.
            Phone(
                ddd = it.substring(0, 2).toLong(),
                number = it.substring(2).toLong()
            )
        },
        privacyTermsOptIn = PrivacyTermsOptIn(
            accepted = true
        )
    )
}
