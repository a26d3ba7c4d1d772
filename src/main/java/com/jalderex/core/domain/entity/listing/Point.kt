/*
 * A latitude and longitude pair. It is Serializable so that Address, which embeds it, can
 * serialize.
 */
package com.jalderex.core.domain.entity.listing

import java.io.Serializable

data class Point(val lat: Double, val lon: Double, val source: String? = null) : Serializable
