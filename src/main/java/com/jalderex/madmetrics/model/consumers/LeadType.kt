/*
 * Channel a lead goes through; each value equals its constant's name.
 */
package com.jalderex.madmetrics.model.consumers

enum class LeadType(val value: String) {
    EMAIL("EMAIL"),
    PHONE("PHONE"),
    WHATSAPP("WHATSAPP")
}
