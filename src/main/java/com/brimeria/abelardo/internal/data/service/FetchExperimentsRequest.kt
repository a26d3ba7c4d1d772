/*
 * Serializable fetch request carrying the user, the app version and a fixed platform.
 */
package com.brimeria.abelardo.internal.data.service

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
internal data class FetchExperimentsRequest(
    val user: UserRequest,
    val appVersion: String
) {
    /**
     * Set in the body, so callers cannot pass another platform.
     */
    private val platform: String = PLATFORM_NAME

    companion object {
        const val PLATFORM_NAME = "android"
    }
}
