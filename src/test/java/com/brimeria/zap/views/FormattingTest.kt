/*
 * Checks two listing-card formatters. One gives currency text in whole reais with dot thousands
 * grouping, and the other shows an integer range as min-max, as a single value, or as null.
 */
package com.brimeria.zap.views

import com.brimeria.zap.views.listingcard.ext.formatIntRange
import com.brimeria.zap.views.listingcard.ext.toCurrencyText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FormattingTest {

    @Test
    fun currencyIsWholeBrazilianReais() {
        assertEquals("R$ 1.500.000", 1500000.0.toCurrencyText())
        assertEquals("R$ 450", 450.0.toCurrencyText())
        assertEquals("R$ 0", 0.0.toCurrencyText())
    }

    @Test
    fun rangeSpansMinToMaxAndDropsZero() {
        // Input order is ignored, so 3, 1, 2 gives "1-3".
        assertEquals("1-3", listOf(3, 1, 2).formatIntRange())
        assertEquals("2", listOf(2).formatIntRange())
        // A lone zero and an empty list both give null.
        assertNull(listOf(0).formatIntRange())
        assertNull(emptyList<Int>().formatIntRange())
    }
}
