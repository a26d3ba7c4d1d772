/*
 * One media item given by type and URL. Its status may be missing.
 */
package com.jalderex.core.domain.entity.listing

data class Media(val status: String?, val type: String, val url: String)
