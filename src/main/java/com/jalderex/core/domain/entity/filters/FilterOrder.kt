package com.jalderex.core.domain.entity.filters

data class FilterOrder(private val arguments: List<String>) {
    /**
     * Joins the private arguments with plus signs, so [price, desc] becomes price+desc.
     */
    override fun toString(): String = arguments.joinToString(separator = "+")
}
