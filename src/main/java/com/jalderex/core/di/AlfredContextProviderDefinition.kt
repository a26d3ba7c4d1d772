/*
 * Builds an AlfredContextProvider for Koin with its no-argument constructor, so neither the
 * resolving scope nor the passed parameters affect the result.
 */
package com.jalderex.core.di

import com.jalderex.core.AlfredContextProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AlfredContextProviderDefinition : Function2<Scope, ParametersHolder, AlfredContextProvider> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AlfredContextProvider = AlfredContextProvider()
}
