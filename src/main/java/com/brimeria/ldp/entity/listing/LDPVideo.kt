/*
 * Describes one listing video by its URL.
 */
package com.brimeria.ldp.entity.listing

/**
 * isPrincipal defaults to false when omitted.
 */
data class LDPVideo(val url: String, val isPrincipal: Boolean = false)
