/*
 * Supplies Koin with a LocalStoreRepository over lists of ContactedListing, wrapping whatever
 * store is bound under the "contactedListingStore" qualifier.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.ContactedListing
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ContactedListingLocalStoreDefinition :
    Function2<Scope, ParametersHolder, LocalStoreRepository<List<ContactedListing>>> {
    /**
     * The qualifier string must match the name the store binding is registered under, or Koin
     * cannot resolve it.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): LocalStoreRepository<List<ContactedListing>> = LocalStoreRepository(
        store = scope.get(qualifier = named("contactedListingStore"))
    )
}
