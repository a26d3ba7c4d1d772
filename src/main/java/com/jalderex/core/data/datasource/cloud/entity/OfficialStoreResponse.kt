/*
 * Wraps the official store data, which Gson reads from the JSON key site rather than the field's
 * name.
 */
package com.jalderex.core.data.datasource.cloud.entity

import com.google.gson.annotations.SerializedName
import com.jalderex.core.domain.entity.officialstore.OfficialStoreData

data class OfficialStoreResponse(
    @SerializedName(value = "site")
    val officialStoreData: OfficialStoreData
)
