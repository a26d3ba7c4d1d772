/*
 * Koin definition for MigrateLocationsToSuggestionsInteractor, which takes three dependencies;
 * each scope.get() call resolves the type inferred from its constructor position, and Kotlin
 * evaluates them left to right.
 */
package com.jalderex.core.di

import com.jalderex.core.domain.interactor.suggestions.v2.MigrateLocationsToSuggestionsInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MigrateLocationsToSuggestionsInteractorDefinition : Function2<Scope, ParametersHolder, MigrateLocationsToSuggestionsInteractor> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MigrateLocationsToSuggestionsInteractor = MigrateLocationsToSuggestionsInteractor(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
