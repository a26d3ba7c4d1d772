package com.jalderex.core.di

import com.jalderex.core.domain.interactor.filters.GetFilterParamsFromUrlInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * All six dependencies are resolved by type from the scope, so each must have exactly one
 * unqualified binding or resolution fails.
 */
internal object GetFilterParamsFromUrlInteractorDefinition :
    Function2<Scope, ParametersHolder, GetFilterParamsFromUrlInteractor> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): GetFilterParamsFromUrlInteractor = GetFilterParamsFromUrlInteractor(
        filterParamsRepository = p1.get(),
        filterRulesRepository = p1.get(),
        glossaryRepository = p1.get(),
        unitTypesRepository = p1.get(),
        deeplinkFilterRepository = p1.get(),
        client = p1.get()
    )
}
