package com.jalderex.madmetrics.ext

/** Puts the entry only when the value is not null. */
fun MutableMap<String, Any>.putIfNotNull(key: String, value: Any?) {
    // A null value leaves the map untouched, including any entry already under key.
    if (value != null) put(key, value)
}
