/*
 * Holds a scale of nine corner radius values in Dp, defaulting from 0 dp up to 40 dp, and exposes
 * only medium as a public property. Equality, hashing and text form are written by hand over all
 * nine private fields. As a result, two instances with the same values compare equal and hash
 * alike, as a data class would.
 */
package com.brimeria.designsystem.foundation.border

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Suppress("LongParameterList")
public class Radius(
    private val radius0: Dp = 0.dp,
    private val radius025: Dp = 2.dp,
    private val radius05: Dp = 4.dp,
    private val radius1: Dp = 8.dp,
    private val radius15: Dp = 12.dp,
    private val radius2: Dp = 16.dp,
    private val radius3: Dp = 24.dp,
    private val radius4: Dp = 32.dp,
    private val radius5: Dp = 40.dp,
) {
    /**
     * Returns radius1, so with the defaults medium is 8 dp.
     */
    public val medium: Dp get() = radius1

    /**
     * Compares the nine fields in declaration order and stops at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Radius) return false

        if (radius0 != other.radius0) return false
        if (radius025 != other.radius025) return false
        if (radius05 != other.radius05) return false
        if (radius1 != other.radius1) return false
        if (radius15 != other.radius15) return false
        if (radius2 != other.radius2) return false
        if (radius3 != other.radius3) return false
        if (radius4 != other.radius4) return false
        if (radius5 != other.radius5) return false

        return true
    }

    /**
     * Folds the same nine fields as equals with multiplier 31, so equal instances always give
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = radius0.hashCode()
        result = 31 * result + radius025.hashCode()
        result = 31 * result + radius05.hashCode()
        result = 31 * result + radius1.hashCode()
        result = 31 * result + radius15.hashCode()
        result = 31 * result + radius2.hashCode()
        result = 31 * result + radius3.hashCode()
        result = 31 * result + radius4.hashCode()
        result = 31 * result + radius5.hashCode()
        return result
    }

    /**
     * Lists every field, including those with no public getter.
     */
    override fun toString(): String {
        return "Radius(" +
                "radius0=$radius0, " +
                "radius025=$radius025, " +
                "radius05=$radius05, " +
                "radius1=$radius1, " +
                "radius15=$radius15, " +
                "radius2=$radius2, " +
                "radius3=$radius3, " +
                "radius4=$radius4, " +
                "radius5=$radius5)"
    }
}
