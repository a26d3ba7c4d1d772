/*
 * Why a lead was started; each value equals its constant's name.
 */
package com.jalderex.madmetrics.model.consumers

enum class LeadIntent(val value: String) {
    ANSWERS_REQUEST("ANSWERS_REQUEST"),
    SEE_PHONE("SEE_PHONE"),
    WHATSAPP_APPOINTMENT_REQUEST("WHATSAPP_APPOINTMENT_REQUEST")
}
