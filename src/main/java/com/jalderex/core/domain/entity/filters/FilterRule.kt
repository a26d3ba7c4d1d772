package com.jalderex.core.domain.entity.filters

/** One filter rule: the unit type (and its sub types and usage) a named filter stands for. */
data class FilterRule(
    val name: String?,
    val unitType: String?,
    val unitSubTypes: List<String>?,
    val unitTypeV3: String?,
    val usageType: String?
)
