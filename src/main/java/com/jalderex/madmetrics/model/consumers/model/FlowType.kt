/*
 * Flow a marketing event belongs to; the value is lowercase.
 */
package com.jalderex.madmetrics.model.consumers.model

enum class FlowType(val value: String) {
    SALE("sale")
}
