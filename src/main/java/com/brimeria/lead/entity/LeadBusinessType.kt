/*
 * Lead business type; NONE covers a lead that is neither sale nor rental.
 */
package com.brimeria.lead.entity

enum class LeadBusinessType {
    SALE,
    RENTAL,
    NONE
}
