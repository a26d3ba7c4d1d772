/*
 * Wraps FavoriteInterest entries; Gson fills the list from the JSON key items even if the property
 * is renamed.
 */
package com.jalderex.core.domain.entity.favorite.response

import com.google.gson.annotations.SerializedName
import com.jalderex.core.domain.entity.favorite.FavoriteInterest
import java.io.Serializable

data class FavoriteResponse(@SerializedName("items")
                            val items: List<FavoriteInterest>) : Serializable
