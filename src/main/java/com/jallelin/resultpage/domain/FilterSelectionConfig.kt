/*
 * Builds the two parts of the result header from the business type and total count.
 */
package com.jallelin.resultpage.domain

import java.text.NumberFormat
import java.util.Locale

/** Header texts: the count (bold) and the business type (regular), e.g. "1.234 imóveis" + " à venda". */
class FilterSelectionConfig(
    private val singular: String = "imóvel",
    private val plural: String = "imóveis",
    private val saleText: String = " à venda",
    private val rentalText: String = " para alugar"
) {
    fun headerConfigToHeaderText(businessType: BusinessType, resultTotalCount: Int): Pair<String, String> {
        // Uses pt-BR grouping, so 1234 becomes "1.234".
        val count = NumberFormat.getIntegerInstance(Locale("pt", "BR")).format(resultTotalCount)
        // Only exactly 1 is singular; 0 uses the plural.
        val noun = if (resultTotalCount == 1) singular else plural
        // Any type other than RENTAL gets the sale text, so (SALE, 1) gives ("1 imóvel", " à
        // venda").
        val business = if (businessType == BusinessType.RENTAL) rentalText else saleText
        return "$count $noun" to business
    }
}
