/*
 * Supplies a CurrentLocationSuggestionRepository, the type that the get, save and clear
 * current-location interactor factories request. It is backed by a LocalStoreRepository taken from
 * the scope.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.data.repository.CurrentLocationSuggestionRepositoryImpl
import com.jalderex.core.domain.repository.CurrentLocationSuggestionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CurrentLocationSuggestionRepositoryFactory : ((Scope, ParametersHolder) -> CurrentLocationSuggestionRepository) {
    /**
     * Koin keys definitions on the erased LocalStoreRepository class, so the name is what
     * separates this store from the other LocalStoreRepository definitions. It must match the
     * registration exactly.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CurrentLocationSuggestionRepository =
        CurrentLocationSuggestionRepositoryImpl(scope.get(LocalStoreRepository::class, named("localStoreCurrentLocationSuggestionItem"), null))
}
