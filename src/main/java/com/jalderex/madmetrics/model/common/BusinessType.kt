/*
 * Business type of a search filter; each value string equals its constant's name.
 */
package com.jalderex.madmetrics.model.common

enum class BusinessType(val value: String) {
    SALE("SALE"),
    RENTAL("RENTAL"),
    NONE("NONE")
}
