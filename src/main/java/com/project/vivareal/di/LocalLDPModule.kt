package com.project.vivareal.di

import com.brimeria.ldp.repository.LDPRepository
import com.brimeria.ldp.ui.navigation.LDPNavigationProvider
import com.brimeria.ldp.ui.provider.LDPComposableResourceProvider
import com.brimeria.ldp.ui.provider.LDPResourceProvider
import com.project.vivareal.ldp.data.repository.LDPRepositoryImpl
import com.project.vivareal.ldp.providers.LDPComposableResourceProviderImpl
import com.project.vivareal.ldp.providers.LDPNavigationProviderImpl
import com.project.vivareal.ldp.providers.LDPResourceProviderImpl
import com.project.vivareal.ldp.viewmodel.LDPComposableResourceViewModel
import com.project.vivareal.ldp.viewmodel.ListingDetailPageViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import com.project.vivareal.propertyDetails.rentalsscheduler.SchedulerModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** The app's side of the listing detail page: its view models, the glossary repository, resources, navigation and drawn parts the library asks for, and visit scheduling. */
object LocalLDPModule {
    /**
     * Resolved when the detail page asks for its view models. SchedulerModule and the app modules
     * must be loaded for their get() calls to succeed.
     */
    fun module(): Module = module {
        // The visit scheduling that the detail page's schedule button opens.
        includes(SchedulerModule.module)
        // Providers and the repository are factories, so each detail page gets its own instances.
        factory<LDPRepository> { LDPRepositoryImpl(get()) }
        factory<LDPResourceProvider> { LDPResourceProviderImpl(androidContext()) }
        factory<LDPNavigationProvider> { LDPNavigationProviderImpl(get(), get(), get(), get()) }
        factory<LDPComposableResourceProvider> { LDPComposableResourceProviderImpl() }
        // Ten dependencies, each resolved by its type from the loaded modules. Adding an ambiguous
        // type here needs a qualifier.
        viewModel { ListingDetailPageViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { LDPComposableResourceViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    }
}
