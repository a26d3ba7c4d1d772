/*
 * Binds the ProposalListRepository interface to ProposalListRepositoryImpl, so code asking Koin
 * for the interface receives this implementation, built with one dependency resolved from the
 * scope by inferred type.
 */
package com.jalderex.core.di

import com.jalderex.core.data.repository.negotiation.ProposalListRepositoryImpl
import com.jalderex.core.domain.repository.negotiation.ProposalListRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProposalListRepositoryDefinition : Function2<Scope, ParametersHolder, ProposalListRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ProposalListRepository = ProposalListRepositoryImpl(
        scope.get()
    )
}
