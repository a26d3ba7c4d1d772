/*
 * One facet entry with its label, category and match count.
 */
package com.jalderex.core.domain.entity.listing

data class FacetItem(val key: String, val singular: String, val category: String, val count: Int)
