/*
 * Registers the account pieces in Koin. SystemPreferences, which needs androidContext() set when
 * Koin starts, and UserController are one shared instance each, built on first request. Each view
 * model receives its constructor arguments by type from whichever loaded module defines them.
 */
package com.project.vivareal.di

import com.project.vivareal.account.AccountViewModel
import com.project.vivareal.advertise.AdvertiseViewModel
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.login.LoginViewModel
import com.project.vivareal.newAccount.NewAccountViewModel
import com.project.vivareal.pojos.User
import com.project.vivareal.viewmodel.discover.DiscoverViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** The user's stored data and session; the advertise and discover tabs' view models, which
 * report with the user; the account screens' view models. */
class AccountModuleImpl {

    fun module(): Module = module {
        single { SystemPreferences(androidContext()) }
        single { UserController(get(), get()) }
        // A factory, so every injection reads the user again; when no user is stored it injects a
        // blank User() instead of null.
        factory { get<UserController>().getUser() ?: User() }
        viewModel { AdvertiseViewModel(get(), get()) }
        viewModel { DiscoverViewModel(get(), get(), get(), get(), get(), get()) }
        viewModel { LoginViewModel(get(), get(), get(), get()) }
        viewModel { NewAccountViewModel(get(), get()) }
        viewModel { AccountViewModel(get(), get(), get()) }
    }
}
