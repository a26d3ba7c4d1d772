/*
 * A campaign with its active flag, stamp and media strings.
 */
package com.jalderex.core.domain.entity.listing

data class Campaign(
    val id: String,
    val active: Boolean,
    val name: String,
    val stamp: String,
    val medias: List<String>
)
