/*
 * A link with its target and name. Its rel is optional.
 */
package com.jalderex.core.domain.entity.listing

data class Link(val href: String, val name: String, val rel: String?)
