/*
 * Turns a list of ints into range text: [3, 1, 2] gives "1-3", [5] gives "5", and an empty list or
 * [0] gives null.
 */
package com.brimeria.zap.views.listingcard.ext

fun List<Int>.formatIntRange(): String? {
    val firstValue = firstOrNull() ?: 0

    return if (size > 1) {
        val min = minOrNull()
        val max = maxOrNull()
        "$min-$max"
    } else {
        if (firstValue != 0) {
            firstValue.toString()
        } else {
            null
        }
    }
}
