/*
 * Asks the given DataModule for a new favorites Store on each resolution; DataModule registers
 * this definition as a factory under the favoriteStore qualifier.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.domain.entity.favorite.response.FavoriteResponse

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FavoriteCacheStoreFactory(private val dataModule: DataModule) :
    Function2<Scope, ParametersHolder, Store<FavoriteResponse>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        dataModule.provideFavoriteCacheStore()
}
