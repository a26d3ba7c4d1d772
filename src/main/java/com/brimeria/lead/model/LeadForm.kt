/*
 * Holds the contact form's four text fields, all empty by default.
 */
package com.brimeria.lead.model

data class LeadForm(
    val name: String = "",
    val phoneNumber: String = "",
    val email: String = "",
    val message: String = ""
)
