/*
 * Converts an app lead into the domain lead sent onward, tagging it with fixed origin values,
 * mapping the transaction type and splitting the phone string into area code and number.
 */
package com.project.vivareal.core.ext

import com.jalderex.core.domain.entity.lead.Lead as AlfredLead
import com.jalderex.core.domain.entity.lead.Phone
import com.jalderex.core.domain.entity.lead.PrivacyTermsOptIn
import com.project.vivareal.pojos.Lead

const val ORIGIN = "DaltaNex"
const val ORIGIN_TYPE = "ANDROID"
const val RENT = "RENT"
const val SELL = "SELL"

// The first two digits of the phone number are the area code (DDD)
private fun getPhoneDDD(phoneNumber: String): String {
    return phoneNumber.substring(0, 2)
}

private fun getPhoneNumber(phoneNumber: String): String {
    return phoneNumber.substring(2)
}

/**
 * Only the exact value RENTAL maps to RENT; anything else, including other casing, becomes SELL.
 */
private fun getTransactionType(transactionType: String) =
    if (transactionType == "RENTAL") RENT else SELL

fun Lead.toAlfredLead(propertyId: String): AlfredLead {
    val listingId = propertyId.toLong()
    val transactionType: String = getTransactionType(this.transactionType)
    val phone = this.phone?.let {
        return@let if (it.isNotEmpty()) {
            // For 11987654321 the area code is 11 and the number 987654321; non-digit characters
            // make toLong throw.
            Phone(getPhoneDDD(it).toLong(), getPhoneNumber(it).toLong())
        } else {
            null
        }
    }
    val privacyTermsOptIn = PrivacyTermsOptIn(true)
    return AlfredLead(
        listingId, ORIGIN, ORIGIN_TYPE, transactionType, moreInfoOptIn,
        type.orEmpty(), name, email, message, phone, privacyTermsOptIn
    )
}
