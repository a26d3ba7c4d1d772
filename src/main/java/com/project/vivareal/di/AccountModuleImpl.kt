package com.project.vivareal.di

import com.project.vivareal.advertise.AdvertiseViewModel
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.login.LoginViewModel
import com.project.vivareal.pojos.User
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** The user's stored data and session; the account screens' view models join it with their issue;
 * the advertise tab's view model, which reports with the user. */
class AccountModuleImpl {

    fun module(): Module = module {
        single { SystemPreferences(androidContext()) }
        single { UserController(get(), get()) }
        factory { get<UserController>().getUser() ?: User() }
        viewModel { AdvertiseViewModel(get(), get()) }
        viewModel { LoginViewModel(get(), get()) }
    }
}
