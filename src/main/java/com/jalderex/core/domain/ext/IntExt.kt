/*
 * Turns a null Int into 0, so null.orZero() equals 0.
 */
package com.jalderex.core.domain.ext

fun Int?.orZero(): Int = this ?: 0
