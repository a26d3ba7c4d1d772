/*
 * Loads the unit-type URL glossary from the repository on the contextProvider.io dispatcher, so
 * callers on any coroutine context suspend instead of blocking; forceUpdate is passed through
 * unchanged.
 */
package com.jalderex.core.domain.interactor.unittype

import com.jalderex.core.AlfredContextProvider
import com.jalderex.core.domain.repository.unittype.UnitTypeRepository
import kotlinx.coroutines.withContext

class GetUnitTypeUrlGlossaryInteractor(
    private val repository: UnitTypeRepository,
    private val contextProvider: AlfredContextProvider
) {

    suspend fun execute(forceUpdate: Boolean = false): Map<String, String> {
        return withContext(contextProvider.io) {
            repository.getUnitTypeUrlGlossary(forceUpdate)
        }
    }

}
