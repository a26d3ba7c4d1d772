package com.project.vivareal.di

import com.brimeria.ldp.repository.LDPRepository
import com.brimeria.ldp.ui.provider.LDPResourceProvider
import com.project.vivareal.ldp.data.repository.LDPRepositoryImpl
import com.project.vivareal.ldp.providers.LDPResourceProviderImpl
import com.project.vivareal.propertyDetails.rentalsscheduler.SchedulerModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** The app's side of the listing detail page: the glossary repository and resources the library asks for, and visit scheduling. */
object LocalLDPModule {
    fun module(): Module = module {
        // The visit scheduling that the detail page's schedule button opens.
        includes(SchedulerModule.module)
        factory<LDPRepository> { LDPRepositoryImpl(get()) }
        factory<LDPResourceProvider> { LDPResourceProviderImpl(androidContext()) }
    }
}
