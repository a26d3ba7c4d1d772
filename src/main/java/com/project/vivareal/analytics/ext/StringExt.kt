/*
 * Splits a nullable string on a separator and parses each piece as an Int. Null input gives null
 * and an unparsable piece gives 0, so "1,x" becomes [1, 0] and "" becomes [0].
 */
package com.project.vivareal.analytics.ext

fun String?.splitToInts(separator: String = ","): List<Int?>? = this?.run {
    split(separator).map {
        try {
            it.toInt()
        } catch (ex: NumberFormatException) {
            0
        }
    }
}
