/* Stand-in of Adjust's Criteo plugin (not served): keeps the hashed email added to Criteo events. */
package com.adjust.sdk.criteo

object AdjustCriteo {
    var hashedEmail: String? = null
        private set

    @JvmStatic
    fun injectHashedEmailIntoCriteoEvents(hashedEmail: String) {
        this.hashedEmail = hashedEmail
    }
}
