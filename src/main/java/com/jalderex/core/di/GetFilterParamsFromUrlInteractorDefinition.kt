/*
 * Assembles GetFilterParamsFromUrlInteractor from six collaborators, mostly repositories plus a
 * client, each resolved from the scope purely by the type its constructor parameter expects.
 */
package com.jalderex.core.di

import com.jalderex.core.domain.interactor.filters.GetFilterParamsFromUrlInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFilterParamsFromUrlInteractorDefinition :
    Function2<Scope, ParametersHolder, GetFilterParamsFromUrlInteractor> {
    /**
     * None of the lookups is qualified, so each of those types needs an unqualified binding
     * reachable from this scope, or resolution fails.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetFilterParamsFromUrlInteractor = GetFilterParamsFromUrlInteractor(
        filterParamsRepository = scope.get(),
        filterRulesRepository = scope.get(),
        glossaryRepository = scope.get(),
        unitTypesRepository = scope.get(),
        deeplinkFilterRepository = scope.get(),
        client = scope.get()
    )
}
