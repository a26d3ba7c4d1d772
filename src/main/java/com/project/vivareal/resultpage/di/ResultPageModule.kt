/*
 * Koin module for the result page. Most collaborators are singletons, the two resource providers
 * are factories, and the list fragment is a factory taken from the singleton orchestrator. Every
 * get() resolves by type, so each constructor's dependencies must be registered here or in another
 * loaded module.
 */
package com.project.vivareal.resultpage.di

import com.jalderex.core.domain.entity.listing.Listing
import com.jallelin.resultpage.repository.AnalyticsListingsRepository
import com.jallelin.resultpage.repository.ListingsRepository
import com.project.vivareal.core.external.ExternalLeadApp
import com.project.vivareal.resultpage.ResultPageComposableResourceProviderViewModel
import com.project.vivareal.resultpage.ResultPageOrchestrator
import com.project.vivareal.resultpage.analytics.ResultPageAnalyticsProvider
import com.project.vivareal.resultpage.navigation.ResultPageMessageProvider
import com.project.vivareal.resultpage.navigation.ResultPageNavigationProvider
import com.project.vivareal.resultpage.provider.LocalResultPageComposableResourceProvider
import com.project.vivareal.resultpage.provider.ResultPageComposableResourceProviderImpl
import com.project.vivareal.resultpage.provider.ResultPageRemoteConfigProvider
import com.project.vivareal.resultpage.repository.AnalyticsListingsRepositoryImpl
import com.project.vivareal.resultpage.repository.ListingsRepositoryImpl
import org.koin.dsl.module

/** The result page: its repositories, providers and the search-result fragment the result tab shows. */
object ResultPageModule {
    val module = module {
        single<ListingsRepository<Listing>> { ListingsRepositoryImpl(get(), get(), get(), get(), get()) }
        single<AnalyticsListingsRepository<Listing>> { AnalyticsListingsRepositoryImpl(get()) }
        single { ResultPageAnalyticsProvider(get(), get()) }
        single { ResultPageNavigationProvider() }
        single { LocalResultPageComposableResourceProvider() }
        single { ResultPageMessageProvider() }
        single { ResultPageRemoteConfigProvider() }
        // The external lead app is keyed by the package name held in WHATSAPP_PACKAGE.
        single { ExternalLeadApp(WHATSAPP_PACKAGE) }
        factory { ResultPageComposableResourceProviderViewModel(get(), get(), get(), get(), get(), get()) }
        // factory builds a new resource provider on every request, unlike the singletons above.
        factory { ResultPageComposableResourceProviderImpl(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        // The navigation provider is requested by its explicit type, so the orchestrator receives
        // this module's ResultPageNavigationProvider singleton.
        single {
            ResultPageOrchestrator(
                get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get<ResultPageNavigationProvider>(), get(), get(), get(), get(), get()
            )
        }
        // Each request builds a new search-result list fragment from the one shared orchestrator.
        // The binding is registered under the fragment's return type.
        factory { get<ResultPageOrchestrator>().getListFragment(isSearchResult = true) }
    }

    private const val WHATSAPP_PACKAGE = "com.whatsapp"
}
