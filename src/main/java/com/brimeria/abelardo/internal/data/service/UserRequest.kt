/*
 * Serializable user payload holding only the id, nested in fetch requests.
 */
package com.brimeria.abelardo.internal.data.service

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
internal class UserRequest(
    val id: String
)
