/*
 * Creates a fresh GoogleSocialRepositoryImpl, with no dependencies, each time Koin resolves it;
 * the binding is keyed by the concrete class.
 */
package com.jalderex.core.di

import com.jalderex.core.data.repository.GoogleSocialRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GoogleSocialRepositoryImplFactory :
    Function2<Scope, ParametersHolder, GoogleSocialRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        GoogleSocialRepositoryImpl()
}
