/*
 * Creates a ContactedListingStore and exposes it only as a generic Store of contacted listing
 * lists, so consumers depend on the Store abstraction rather than the concrete class.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.advertiser.ContactedListingStore
import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.ContactedListing
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContactedListingStoreDefinition : (Scope, ParametersHolder) -> Store<List<ContactedListing>> {
    /**
     * No scope lookups are made, so this definition has no dependencies, and each call returns a
     * new instance.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Store<List<ContactedListing>> = ContactedListingStore()
}
