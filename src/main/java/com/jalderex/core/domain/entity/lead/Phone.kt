/*
 * Phone as two Long parts; leading zeros in either are lost.
 */
package com.jalderex.core.domain.entity.lead

data class Phone(
    val ddd: Long,
    val number: Long
)
