/*
 * A two-string value whose data-class equality compares both subType and type.
 */
package com.jalderex.core.domain.entity.filters

data class Category(val subType: String, val type: String)
