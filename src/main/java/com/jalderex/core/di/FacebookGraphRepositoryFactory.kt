/*
 * Calls the given DataModule's provideFacebookGraphRepository on every resolution, using nothing
 * from the scope or parameters.
 */
package com.jalderex.core.di

import com.jalderex.core.data.repository.FacebookGraphRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FacebookGraphRepositoryFactory(private val dataModule: DataModule) :
    Function2<Scope, ParametersHolder, FacebookGraphRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        dataModule.provideFacebookGraphRepository()
}
