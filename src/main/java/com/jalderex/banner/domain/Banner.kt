package com.jalderex.banner.domain

/**
 * The in-app messaging banners: the id messages are targeted by, and the listener each shown
 * message's events go to.
 */
object Banner {
    /**
     * Null until setCuid is called, and only setCuid can change it.
     */
    var cuid: String? = null
        private set
    /**
     * Holds a single listener, so each call replaces the one before. Null until one is set.
     */
    var inAppMessageListener: ((InAppMessageEvent) -> Unit)? = null
        private set

    fun setCuid(cuid: String) {
        this.cuid = cuid
    }

    fun setInAppMessageListener(listener: (InAppMessageEvent) -> Unit) {
        inAppMessageListener = listener
    }
}
