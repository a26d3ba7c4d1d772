package com.project.vivareal.pojos

/** The contact data the user last sent to an advertiser, kept for one-click leads. */
class Lead {
    /**
     * Every field starts null. message and type play no part in isValid.
     */
    var name: String? = null
    var email: String? = null
    var phone: String? = null
    var message: String? = null
    var type: String? = null
    var listingType: String? = null
    var reference: String? = null
    var accountNumber: String? = null
    var moreInfoOptIn: Boolean = false
    /** The business the lead is about: "RENTAL", or a sale otherwise. */
    var transactionType: String = ""

    /** A lead can be sent again without the form once it has a name, an email and a phone. */
    fun isValid(): Boolean = !name.isNullOrBlank() && !email.isNullOrBlank() && !phone.isNullOrBlank()
}
