package com.project.vivareal.core.ext

// The two rules of StringExtensions.kt the filter screen reads, while that file is still off the
// build (tools/not-compiling.txt); this file goes when it joins.

/**
 * Removes every whitespace character, including inner ones, and returns an empty string for null.
 */
fun String?.removeWhiteSpace() = this?.replace("\\s".toRegex(), "") ?: ""

fun String?.getUnitTypeOrUnitSubType(): String? {
    return if (this == "UnitType_NONE") "ALL" else this
}
