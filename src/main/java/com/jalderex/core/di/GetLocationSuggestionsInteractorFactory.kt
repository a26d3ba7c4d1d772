/*
 * Wires GetLocationSuggestionsInteractor with two dependencies resolved from the scope,
 * LocationSuggestionRepository and GlossaryRepository, and lets DataModule construct it.
 */
package com.jalderex.core.di

import com.jalderex.core.domain.interactor.suggestions.GetLocationSuggestionsInteractor
import com.jalderex.core.domain.repository.LocationSuggestionRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetLocationSuggestionsInteractorFactory(
    private val dataModule: DataModule
) : ((Scope, ParametersHolder) -> GetLocationSuggestionsInteractor) {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetLocationSuggestionsInteractor {
        // The arguments follow the parameter order of provideGetLocationSuggestionsInteractor.
        // Both lookups are unqualified, and if either fails, Koin throws before DataModule is
        // called.
        return dataModule.provideGetLocationSuggestionsInteractor(
            scope.get(LocationSuggestionRepository::class, null, null),
            scope.get(GlossaryRepository::class, null, null)
        )
    }
}
