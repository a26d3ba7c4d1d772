/*
 * Holds official store images and text; features is untyped, so its element shape is unspecified
 * here.
 */
package com.jalderex.core.domain.entity.officialstore

data class OfficialStoreData(
        val logoUrl: String,
        val coverUrl: String,
        val coverUrlMobile: String,
        val description: String,
        val features: List<Any>
)
