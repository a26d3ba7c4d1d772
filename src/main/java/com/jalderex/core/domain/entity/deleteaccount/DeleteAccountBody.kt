/*
 * Groups ip, origin and user-agent strings, visible only inside this module.
 */
package com.jalderex.core.domain.entity.deleteaccount

internal data class DeleteAccountBody (
    val ip: String,
    val origin: String,
    val userAgent: String
)
