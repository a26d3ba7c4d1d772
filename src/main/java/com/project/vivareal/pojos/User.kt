package com.project.vivareal.pojos

import java.io.Serializable

/** The app's user as stored on the device. */
class User : Serializable {
    var id: String? = null
    var name: String? = null
    var email: String? = null
    var password: String? = null
    var phoneNumber: String? = null
    /** EMAIL, FACEBOOK or GOOGLE. */
    var provider: String? = null
    /**
     * A non-null value marks a Facebook attempt, which LoginErrorHandler may send to the e-mail
     * confirmation.
     */
    var fbSignedRequest: String? = null
}
