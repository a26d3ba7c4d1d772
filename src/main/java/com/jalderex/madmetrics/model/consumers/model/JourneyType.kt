/*
 * Journey of a marketing event; the value is the lowercase name.
 */
package com.jalderex.madmetrics.model.consumers.model

enum class JourneyType(val value: String) {
    BUYER("buyer")
}
