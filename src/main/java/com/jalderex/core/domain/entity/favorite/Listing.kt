/*
 * Holds a string id and category; it stays Serializable because FavoriteInterest embeds it.
 */
package com.jalderex.core.domain.entity.favorite

import java.io.Serializable

data class Listing(
    val id: String,
    val category: String
) : Serializable
