/*
 * Binds the ContactedListingRepository interface to ContactedListingRepositoryImpl, giving it the
 * local store repository registered as "localStoreContactedListing".
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.advertiser.ContactedListingRepository
import com.jalderex.core.data.repository.advertiser.ContactedListingRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ContactedListingRepositoryDefinition : (
        Scope, ParametersHolder
) -> ContactedListingRepository {
    /**
     * The lookup depends only on that qualifier string, so it must equal the name of the local
     * store binding; caller parameters are ignored.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ContactedListingRepository = ContactedListingRepositoryImpl(
        localStoreRepository = scope.get(qualifier = named("localStoreContactedListing"))
    )
}
