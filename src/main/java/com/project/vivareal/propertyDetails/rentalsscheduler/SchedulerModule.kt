/*
 * Koin definitions that bind the scheduler and proposal interfaces to this app's implementations.
 * The repositories, analytics and resource provider are singletons, and each view model comes from
 * the viewModel DSL.
 */
package com.project.vivareal.propertyDetails.rentalsscheduler

import com.jalderex.proposal.ProposalViewModel
import com.jalderex.proposal.domain.TransactionComposableResourceProvider
import com.jalderex.rentalsscheduler.domain.RentalsSchedulerAnalytics
import com.jalderex.rentalsscheduler.domain.RentalsSchedulerRepository
import com.jalderex.rentalsscheduler.domain.UserPreferencesRepository
import com.jalderex.rentalsscheduler.ui.RentalsCardViewModel
import com.jalderex.rentalsscheduler.ui.RentalsSchedulerViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** The visit scheduling and proposal definitions; the app loads [module] next to its others. */
object SchedulerModule {
    val module: Module = module {
        single<UserPreferencesRepository> { UserPreferencesRepositoryImpl(get()) }
        // Each get() resolves by parameter type, so the four scheduler interactors and the profile
        // interactor must be defined in another loaded module. today keeps its LocalDate.now()
        // default.
        single<RentalsSchedulerRepository> { RentalsSchedulerRepositoryImpl(get(), get(), get(), get(), get()) }
        single<RentalsSchedulerAnalytics> { RentalsSchedulerAnalyticsImpl() }
        single<TransactionComposableResourceProvider> { TransactionComposableResourceProviderImpl() }
        viewModel { RentalsCardViewModel() }
        viewModel { RentalsSchedulerViewModel() }
        viewModel { ProposalViewModel(get()) }
    }
}
