/*
 * Calls the given DataModule's provideCommonLocalRepository with SharedPreferences and Context
 * taken from the resolving scope by type, building a new repository on each resolution.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.CommonLocalRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CommonLocalRepositoryFactory(private val dataModule: DataModule) :
    Function2<Scope, ParametersHolder, CommonLocalRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        dataModule.provideCommonLocalRepository(
            sharedPreferences = scope.get(),
            context = scope.get()
        )
}
