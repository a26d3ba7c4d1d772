/*
 * Stand-in of Firebase Authentication (not served here): one instance per process that holds the
 * signed-in user's id, if any. Nothing in the app signs in through it yet.
 */
package com.google.firebase.auth

class FirebaseAuth private constructor() {
    /** The id of the user signed in to Firebase, or null. */
    var uid: String? = null

    companion object {
        private val shared by lazy { FirebaseAuth() }

        /**
         * Needs no FirebaseApp, unlike Firebase, whose getInstance throws until the default app is
         * initialized.
         */
        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}
