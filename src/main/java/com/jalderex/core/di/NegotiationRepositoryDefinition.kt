/*
 * Binds the NegotiationRepository interface to NegotiationRepositoryImpl, so code asking Koin for
 * the interface receives this implementation, built with one dependency resolved from the scope by
 * inferred type.
 */
package com.jalderex.core.di

import com.jalderex.core.data.repository.negotiation.NegotiationRepositoryImpl
import com.jalderex.core.domain.repository.negotiation.NegotiationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NegotiationRepositoryDefinition : Function2<Scope, ParametersHolder, NegotiationRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): NegotiationRepository = NegotiationRepositoryImpl(
        scope.get()
    )
}
