/*
 * Delegates creation of the FilterParamsRepository to the DataModule instance this definition
 * holds, so Koin reaches that provider through it.
 */
package com.jalderex.core.di

import com.jalderex.core.domain.repository.filter.FilterParamsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FilterParamsRepositoryDefinition(
    private val module: DataModule
) : Function2<Scope, ParametersHolder, FilterParamsRepository> {
    /**
     * Scope and parameters go unused; whatever provideFilterParamsRepository returns is passed
     * through unchanged.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): FilterParamsRepository = module.provideFilterParamsRepository()
}
