/*
 * Returns the number, or 0.0 when it is null.
 */
package com.project.vivareal.commons.ext

fun Double?.orZero(): Double = this ?: 0.0
