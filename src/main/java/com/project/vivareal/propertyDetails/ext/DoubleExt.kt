package com.project.vivareal.propertyDetails.ext

import com.jalderex.core.domain.entity.mortgage.MortgageRule

/**
 * A null price reads as 0.0, so callers can compare a missing value without a null check.
 */
fun Double?.orZero(): Double = this ?: 0.0

/** The first sale rule whose price range holds this price; null when none does. */
fun Double.getMortgageRuleByPrice(rules: List<MortgageRule>): MortgageRule? = rules.firstOrNull { rule ->
    rule.businessType == "SALE" && this >= (rule.minPrice ?: 0.0) && (rule.maxPrice == null || this <= rule.maxPrice)
}
