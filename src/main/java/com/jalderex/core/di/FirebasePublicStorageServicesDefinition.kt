/*
 * Produces FirebasePublicStorageServices through DataModule, passing it the object bound under
 * "retrofit_firebase_public_storage" as its retrofit argument.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.cloud.filter.FirebasePublicStorageServices
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class FirebasePublicStorageServicesDefinition(
    private val module: DataModule
) : Function2<Scope, ParametersHolder, FirebasePublicStorageServices> {
    /**
     * The qualified lookup runs on every call, so that named binding must exist in the same Koin
     * graph whenever this definition is resolved.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): FirebasePublicStorageServices = module.provideFirebasePublicStorageService(
        retrofit = scope.get(qualifier = named("retrofit_firebase_public_storage"))
    )
}
