/*
 * Koin definition that builds the delete-account HTTP client by having Retrofit generate an
 * implementation of DeleteAccountCloudRepository.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.cloud.deleteaccount.DeleteAccountCloudRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object DeleteAccountCloudRepositoryFactory :
    Function2<Scope, ParametersHolder, DeleteAccountCloudRepository> {
    /**
     * This uses the Retrofit instance registered as "retrofit_delete_account", so calls use that
     * instance's base URL and converters. create only accepts interface types.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeleteAccountCloudRepository =
        scope.get<Retrofit>(
            qualifier = named("retrofit_delete_account"),
        )
            .create(DeleteAccountCloudRepository::class.java)
}
