package com.project.vivareal.pojos

/** The app's user as stored on the device. */
class User {
    var id: String? = null
    var name: String? = null
    var email: String? = null
    var password: String? = null
    var phoneNumber: String? = null
    /** EMAIL, FACEBOOK or GOOGLE. */
    var provider: String? = null
    var fbSignedRequest: String? = null
}
