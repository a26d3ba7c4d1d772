/*
 * Login analytics events. One base class fixes the name, the CLICK action and version 1, and each
 * subclass supplies only the login method string.
 */
package com.jalderex.madmetrics.events.consumers.account

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory

/** A successful login, with the method the user logged in with. */
abstract class LoginEvent(private val method: String) : Event() {
    override val pageCategory = PageCategory.NONE
    override val eventName = "LoginSucceeded"
    override val actionType = "CLICK"
    override val version = EventVersion(1)
    override val extraData: Map<String, Any?>? = null

    /**
     * Only the method is tracked; for example, LoginGoogleEvent gives {method=GOOGLE}.
     */
    override fun toProperties(): Map<String, Any?> = mapOf("method" to method)
}

class LoginEmailEvent : LoginEvent("EMAIL")

class LoginFacebookEvent : LoginEvent("FACEBOOK")

class LoginGoogleEvent : LoginEvent("GOOGLE")
