/*
 * Small standalone helpers: a first-or-empty string, a JSON member rewrite that swaps escaped
 * newlines for HTML breaks, an HMAC-SHA256 hex signature, a map put that skips blank values, and a
 * classpath text reader. They share no state and need no call order; each works only on its
 * arguments or receiver.
 */
package com.jalderex.core.domain.ext

import com.google.gson.JsonObject
import java.io.InputStream
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SignatureException
import java.util.Formatter
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

fun firstOrEmpty(strings: List<String>?): String {
    return strings?.firstOrNull() ?: ""
}

/**
 * The receiver is never modified. Missing members return it unchanged. Otherwise a deep copy is
 * edited. If reading the member as a string throws UnsupportedOperationException, the original
 * receiver is returned.
 */
fun JsonObject.formatToHtmlOrReturnOriginal(memberName: String): JsonObject {
    return if (!this.has(memberName)) {
        this
    } else {
        try {
            deepCopy().also {
                val element = it.get(memberName).asString.formatEscapeCharacterToHtml()
                it.addProperty(memberName, element)
            }
        } catch (e: UnsupportedOperationException) {
            this
        }
    }
}

fun String.formatEscapeCharacterToHtml(): String {
    // This matches the two characters backslash and n, not a real newline, so the text a\nb
    // becomes a<br>b.
    return replace("\\n", "<br>")
}

// HMAC-SHA256 of the data, written as lowercase hex.
@Throws(SignatureException::class)
fun generateHash(secretKey: String, data: String): String? {
    try {
        // Kotlin's toByteArray() encodes as UTF-8, so the key and the data are both hashed as
        // UTF-8 bytes.
        val key = SecretKeySpec(secretKey.toByteArray(), "HmacSHA256")
        val mac = Mac.getInstance(key.algorithm)
        mac.init(key)
        val bytes = mac.doFinal(data.toByteArray())
        // A SHA-256 MAC is 32 bytes, so the hex string is 64 characters.
        val builder = StringBuilder(bytes.size * 2)
        val formatter = Formatter(builder)
        for (byte in bytes) {
            // A negative byte such as -1 is formatted in byte width as ff, so each byte gives
            // exactly two digits.
            formatter.format("%02x", byte)
        }
        return builder.toString()
    } catch (e: NoSuchAlgorithmException) {
        throw SignatureException("error building signature, no such algorithm in device HmacSHA256")
    } catch (e: InvalidKeyException) {
        throw SignatureException("error building signature, invalid key HmacSHA256")
    }
}

/**
 * Both functions would compile to the same static JVM signature, so this name keeps them apart for
 * Java callers.
 */
@JvmName("putNotNullOrEmptyIn")
fun putNotNullOrEmpty(map: MutableMap<String, String>, key: String, value: String?) = map.putNotNullOrEmpty(key, value)

fun MutableMap<String, String>.putNotNullOrEmpty(key: String, value: String?) {
    // Null and empty values leave any existing entry under the key untouched. Otherwise the value
    // overwrites it.
    if (!value.isNullOrEmpty()) {
        put(key, value)
    }
}

fun Any.readFile(path: String): String {
    // A missing resource fails here with an exception rather than yielding null.
    val stream: InputStream = javaClass.classLoader!!.getResourceAsStream(path)
    val reader = stream.bufferedReader(Charsets.UTF_8)
    // use closes the reader and stream even if reading throws.
    return reader.use { it.readText() }
}
