/*
 * Supplies a SearchLocationSuggestionsCloudRepository by giving the "retrofit_glue" Retrofit to
 * DataModule.provideSearchLocationSuggestionsCloudRepository; it follows the same pattern as
 * LocationSuggestionCloudRepositoryFactory but returns a separate repository type.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.cloud.SearchLocationSuggestionsCloudRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal class SearchLocationSuggestionsCloudRepositoryFactory(private val module: DataModule): Function2<Scope, ParametersHolder, SearchLocationSuggestionsCloudRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchLocationSuggestionsCloudRepository {
        return module.provideSearchLocationSuggestionsCloudRepository(
            scope.get(Retrofit::class, named("retrofit_glue"), null)
        )
    }
}
