/*
 * Registers the lead feature's dependencies with Koin while the app is running. The caller passes
 * in instances it has already built, and init adds them to the global Koin context along with a
 * LeadViewModel definition. Koin must already be started before init is called, since
 * loadKoinModules adds to the existing context.
 */
package com.brimeria.lead.di

import com.brimeria.lead.common.CoroutineDispatcherProvider
import com.brimeria.lead.provider.LeadComposableResourceProvider
import com.brimeria.lead.provider.LeadNavigationProvider
import com.brimeria.lead.repository.LeadAnalyticsRepository
import com.brimeria.lead.repository.LeadRepository
import com.brimeria.lead.ui.LeadViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

object Lead {
    fun init(
        leadRepository: LeadRepository,
        leadNavigationProvider: LeadNavigationProvider,
        leadComposableResourceProvider: LeadComposableResourceProvider,
        coroutineDispatcherProvider: CoroutineDispatcherProvider,
        leadAnalyticsRepository: LeadAnalyticsRepository
    ) {
        loadKoinModules(module {
            // Each factory returns the captured argument, so every lookup gets that same object
            // rather than a new one.
            factory {
                leadRepository
            }
            factory {
                leadNavigationProvider
            }
            factory {
                leadComposableResourceProvider
            }
            factory {
                coroutineDispatcherProvider
            }
            factory {
                leadAnalyticsRepository
            }

            // Each get() is resolved by the type of the matching LeadViewModel constructor
            // parameter, which must match one of the definitions above.
            viewModel {
                LeadViewModel(
                    get(),
                    get(),
                    get(),
                )
            }
        })
    }
}
