/*
 * Builds GetFilterAppliedCountInteractor around the local store resolved under the
 * "localStoreFilterParams" qualifier, its only dependency.
 */
package com.jalderex.core.di

import com.jalderex.core.domain.interactor.filters.GetFilterAppliedCountInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object GetFilterAppliedCountInteractorDefinition :
        Function2<Scope, ParametersHolder, GetFilterAppliedCountInteractor> {
    /**
     * The dependency is found by name as well as type, so a binding under another qualifier is not
     * picked up even if its type matches.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetFilterAppliedCountInteractor = GetFilterAppliedCountInteractor(
        localStore = scope.get(qualifier = named("localStoreFilterParams")),
    )
}
