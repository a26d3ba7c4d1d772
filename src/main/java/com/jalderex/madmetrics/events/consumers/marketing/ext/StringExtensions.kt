package com.jalderex.madmetrics.events.consumers.marketing.ext

/**
 * Lowercases and trims the value, replaces whitespace with '_', maps accented
 * characters to plain letters and drops any remaining unsupported character.
 */
fun String.normalizeMarketingValue(): String {
    // Lowercasing first lets the accent classes list only lowercase letters; the final filter
    // keeps just a-z, digits, '_', ',', '.', ';', '/' and '-'. Example: " São Paulo " becomes
    // "sao_paulo".
    return lowercase()
        .trim()
        .replace(Regex("\\s+"), "_")
        .replace(Regex("[\u00e1\u00e0\u00e2\u00e3\u00e5\u00e4\u00e6\u00aa]"), "a")
        .replace(Regex("[\u00e9\u00e8\u00ea\u00eb\u0404\u20ac]"), "e")
        .replace(Regex("[\u00ed\u00ec\u00ee\u00ef]"), "i")
        .replace(Regex("[\u00f3\u00f2\u00f4\u00f5\u00f6\u00f8\u00ba]"), "o")
        .replace(Regex("[\u00fa\u00f9\u00fb\u00fc]"), "u")
        .replace(Regex("[\u00e7\u00a2\u00a9]"), "c")
        .replace(Regex("[^a-z0-9_,.;/\\-]"), "")
}

/**
 * Joins both values with ';' when both are non-blank; otherwise returns the receiver unchanged.
 */
fun String?.joinWithSemicolon(other: String?): String? {
    // Example: "apartment".joinWithSemicolon("flat") gives "apartment;flat"; a null or blank
    // receiver comes back unchanged, as does the receiver when other is null or blank.
    return takeUnless { it == null || it.isBlank() || other.isNullOrBlank() }
        ?.let { "$it;$other" }
        ?: this
}
