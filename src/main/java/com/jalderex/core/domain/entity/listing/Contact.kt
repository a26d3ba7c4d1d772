/*
 * Contact channels. Each one may be null rather than empty.
 */
package com.jalderex.core.domain.entity.listing

data class Contact(val chat: String?, val emails: List<String>?, val phones: List<String>?)
