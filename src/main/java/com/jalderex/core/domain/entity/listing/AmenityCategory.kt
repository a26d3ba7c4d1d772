/*
 * A named group of amenities, each given as a string.
 */
package com.jalderex.core.domain.entity.listing

data class AmenityCategory(val name: String, val amenities: List<String>)
