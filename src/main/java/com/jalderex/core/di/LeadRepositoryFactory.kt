/*
 * Builds a LeadRepositoryImpl on each resolution, taking its cloud repository from the scope by
 * the parameter's type; the binding key is the LeadRepository interface.
 */
package com.jalderex.core.di

import com.jalderex.core.data.repository.LeadRepositoryImpl
import com.jalderex.core.domain.repository.LeadRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LeadRepositoryFactory : Function2<Scope, ParametersHolder, LeadRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        LeadRepositoryImpl(cloudRepository = scope.get())
}
