/*
 * Suspending source of mortgage rules; null is allowed and passed on.
 */
package com.jalderex.core.domain.repository.mortgage

import com.jalderex.core.domain.entity.mortgage.MortgageRule

interface MortgageRepository {
    suspend fun getMortgageRules(): List<MortgageRule>?
}
