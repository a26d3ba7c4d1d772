/*
 * Wraps three token holders, Size, WeightSet and Height, behind numbered accessor classes, so
 * callers ask for size3() or lineHeight2() instead of naming a token field. The wrapper classes
 * have internal constructors, so code outside the module reaches them only through sizes(),
 * weights() and lineHeights().
 */
package com.brimeria.designsystem.foundation.typography.font

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/**
 * Numbered access to the font tokens: sizes grow from size1 (10sp) to size9 (40sp), line heights
 * from lineHeight1 (tight) to lineHeight4 (super distant).
 */
object FontStyle {
    /**
     * Built once when the object is first used; every accessor call returns these same instances.
     */
    private val sizes = Sizes(Size())
    private val weights = Weights(WeightSet())
    private val lineHeights = LineHeights(Height())

    fun sizes(): Sizes = sizes

    fun weights(): Weights = weights

    fun lineHeights(): LineHeights = lineHeights

    class Sizes internal constructor(private val size: Size) {
        fun size1(): TextUnit = size.fontSize125
        fun size2(): TextUnit = size.fontSize15
        fun size3(): TextUnit = size.fontSize175
        fun size4(): TextUnit = size.fontSize2
        fun size5(): TextUnit = size.fontSize225
        fun size6(): TextUnit = size.fontSize25
        fun size7(): TextUnit = size.fontSize3
        fun size8(): TextUnit = size.fontSize4
        fun size9(): TextUnit = size.fontSize5
    }

    class Weights internal constructor(private val weightSet: WeightSet) {
        fun light(): FontWeight = weightSet.light
        fun regular(): FontWeight = weightSet.regular
        fun semiBold(): FontWeight = weightSet.semiBold
        fun bold(): FontWeight = weightSet.bold
    }

    class LineHeights internal constructor(private val height: Height) {
        fun lineHeight1(): TextUnit = height.tight
        fun lineHeight2(): TextUnit = height.medium
        fun lineHeight3(): TextUnit = height.distant
        fun lineHeight4(): TextUnit = height.superDistant
    }
}
