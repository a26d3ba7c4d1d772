/*
 * Java-serializable address of a listing. Point must also be Serializable for instances to
 * serialize.
 */
package com.jalderex.core.domain.entity.listing

import java.io.Serializable

/**
 * Every text field defaults to an empty string rather than null, except number. Point is null when
 * it is not given.
 */
data class Address(
    val city: String = "",
    val complement: String = "",
    val country: String = "",
    val district: String = "",
    val geoJson: String = "",
    val level: String = "",
    val locationId: String = "",
    val name: String = "",
    val neighborhood: String = "",
    val point: Point? = null,
    val precision: String = "",
    val source: String = "",
    val state: String = "",
    val stateAcronym: String = "",
    val stampImg: String = "",
    val street: String = "",
    val zipCode: String = "",
    val zone: String = "",
    val number: String? = null
) : Serializable
