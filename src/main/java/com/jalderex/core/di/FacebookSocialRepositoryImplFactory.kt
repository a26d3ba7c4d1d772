/*
 * Builds a FacebookSocialRepositoryImpl per resolution with the FacebookGraphRepository found in
 * the scope; its binding key is the concrete class, as provideAccountLocalRepository expects.
 */
package com.jalderex.core.di

import com.jalderex.core.data.repository.FacebookSocialRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FacebookSocialRepositoryImplFactory :
    Function2<Scope, ParametersHolder, FacebookSocialRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        FacebookSocialRepositoryImpl(graphRepository = scope.get())
}
