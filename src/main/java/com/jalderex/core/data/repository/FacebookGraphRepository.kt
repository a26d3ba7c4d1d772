package com.jalderex.core.data.repository

import com.facebook.AccessToken
import com.facebook.FacebookException
import com.jalderex.core.domain.entity.social.SocialProfile

/** Reads the signed-in Facebook user's profile from the Graph API. */
interface FacebookGraphRepository {
    /**
     * Callback based: the profile arrives through callback, failures through onError, not as a
     * return value.
     */
    fun meRequest(accessToken: AccessToken, callback: (SocialProfile) -> Unit, onError: (FacebookException) -> Unit)
}
