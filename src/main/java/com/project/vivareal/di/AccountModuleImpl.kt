package com.project.vivareal.di

import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.controllers.UserController
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** The user's stored data and session; the account screens' view models join it with their issue. */
class AccountModuleImpl {

    fun module(): Module = module {
        single { SystemPreferences(androidContext()) }
        single { UserController(get(), get()) }
    }
}
