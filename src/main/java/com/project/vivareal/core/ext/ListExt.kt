/*
 * Small list helpers for unit subtypes, comma joining and string-to-int parsing.
 */
package com.project.vivareal.core.ext

private const val COMMA_SEPARATOR = ","

fun List<String>?.getUnitSubType(): List<String>? {
    return if (this?.size == 1 && this.firstOrNull() == "UnitSubType_NONE")
        emptyList()
    else this
}

fun List<Int>.joinToString(): String {
    return this.joinToString(COMMA_SEPARATOR)
}

fun List<String>.toIntList(): List<Int> {
    // One unparseable entry discards the whole list, so ["1", "x"] returns empty.
    return try {
        return map(String::toInt)
    } catch (e: NumberFormatException) {
        emptyList()
    }
}
