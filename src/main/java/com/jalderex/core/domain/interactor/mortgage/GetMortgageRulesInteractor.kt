/*
 * Use case that hands back the mortgage rules straight from MortgageRepository; null comes through
 * unchanged.
 */
package com.jalderex.core.domain.interactor.mortgage

import com.jalderex.core.domain.entity.mortgage.MortgageRule
import com.jalderex.core.domain.repository.mortgage.MortgageRepository

class GetMortgageRulesInteractor(private val mortgageRepository: MortgageRepository) {
    suspend fun execute(): List<MortgageRule>? = mortgageRepository.getMortgageRules()
}
