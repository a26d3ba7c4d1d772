/*
 * An advertiser's e-mail addresses by role. Any of them may be null.
 */
package com.jalderex.core.domain.entity.listing

data class Emails(val billing: String?, val primary: String?, val shipping: String?)
