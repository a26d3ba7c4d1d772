/*
 * Outer wrapper of a search response. The body sits under search.
 */
package com.jalderex.core.domain.entity.listing

data class ListingSearch(val search: Search)
