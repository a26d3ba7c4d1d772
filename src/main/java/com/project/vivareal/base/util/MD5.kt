package com.project.vivareal.base.util

import java.security.MessageDigest

/**
 * Two hex digits per byte, so the result is always 32 characters.
 */
object MD5 {
    /** The lower-case hex MD5 of the text (UTF-8). */
    @JvmStatic
    fun hash(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
