/*
 * Koin definition that builds the domain DeleteAccountRepository on top of the cloud client.
 */
package com.jalderex.core.di

import com.jalderex.core.data.datasource.cloud.deleteaccount.DeleteAccountCloudRepository
import com.jalderex.core.data.repository.deleteaccount.DeleteAccountRepositoryImpl
import com.jalderex.core.domain.repository.deleteaccount.DeleteAccountRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteAccountRepositoryFactory :
    Function2<Scope, ParametersHolder, DeleteAccountRepository> {
    /**
     * The cloud client is resolved by type with no qualifier, so this relies on an unqualified
     * DeleteAccountCloudRepository definition such as the one from
     * DeleteAccountCloudRepositoryFactory. If none exists, Koin throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeleteAccountRepository =
        DeleteAccountRepositoryImpl(deleteAccountCloudRepository = scope.get<DeleteAccountCloudRepository>())
}
