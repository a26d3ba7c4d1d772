/*
 * Lead reply channels, each paired with a lowercase string value.
 */
package com.jalderex.madmetrics.events.consumers.lead.model

enum class ReplyType(val value: String) {
    CALL("call"),
    EMAIL("email"),
    SHOW_PHONE("show_phone"),
    WHATSAPP("whatsapp")
}
