package com.brimeria.analytics.domain.mapper.extension

import com.brimeria.analytics.domain.exception.InvalidParamsException

/**
 * Special key handler to make sure that the string length is
 * not higher then the max length specified by params.
 *
 * * String is truncated.
 * * If values are not "truncateable" they are replaced by empty string,
 *   or by null when replaceInvalidValues is false.
 */
internal fun Map<String, Any?>.truncateEntries(
    maxKeyLength: Int,
    maxValueLength: Int,
    replaceInvalidValues: Boolean = true,
): Map<String, String?> {
    // Lengths below 2 are rejected up front, before any entry is read.
    if (maxKeyLength < 2 || maxValueLength < 2) {
        throw InvalidParamsException("Key and value length should be >= 2")
    }
    // Keys that share the same first maxKeyLength characters collide, and mapKeys keeps the last
    // one in iteration order. Null values become "" by default, or stay null when
    // replaceInvalidValues is false.
    return this.mapKeys { (key, _) -> key.take(maxKeyLength) } // Left key format alone
        .mapValues { (_, value) ->
            value?.toString()?.take(maxValueLength) ?: if (replaceInvalidValues) "" else null
        }
}

/**
 * Convenient way to convert map values to string.
 */
internal fun <K> Map<K, Any?>.stringifyValues(): Map<K, String> = mapValues { (_, value) -> "$value" }
