package com.jalderex.core

import java.util.Locale

/**
 * The portals the core can serve. xDomain goes into listing calls, source (upper-cased) into the
 * `portal` query, alias and source into account calls and product into push-token calls.
 */
enum class Portal(val alias: String) {
    VIVA_REAL("vr"),
    ZAP("zap");

    /**
     * Lower-cased without underscores, so VIVA_REAL gives "vivareal" and ZAP gives "zap".
     * Locale.ROOT keeps this the same on every device locale.
     */
    val source: String get() = name.lowercase(Locale.ROOT).replace("_", "")
    val xDomain: String get() = source
    val product: String get() = source
}
