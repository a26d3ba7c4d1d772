package com.project.vivareal.resultpage.di

import com.jalderex.core.domain.entity.filters.BusinessType
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jallelin.resultpage.ResultPageFragment
import com.jallelin.resultpage.domain.ErrorScreenConfig
import com.jallelin.resultpage.domain.ResultPageConfig
import com.jallelin.resultpage.repository.AnalyticsListingsRepository
import com.jallelin.resultpage.repository.ListingsRepository
import com.project.vivareal.resultpage.analytics.ResultPageAnalyticsProvider
import com.project.vivareal.resultpage.ext.toBusinessType
import com.project.vivareal.resultpage.navigation.ResultPageNavigationProvider
import com.project.vivareal.resultpage.provider.LocalResultPageComposableResourceProvider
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
        single { LocalResultPageComposableResourceProvider(get(), get(), get(), get(), get(), get()) }
        factory {
            val businessType = get<LoadFilterParamsInteractor>().execute()?.businessType ?: BusinessType.SALE.value
            ResultPageFragment.newInstance(
                listingsRepository = get<ListingsRepository<Listing>>(),
                analyticsListingsRepository = get<AnalyticsListingsRepository<Listing>>(),
                composableResourceProvider = get<LocalResultPageComposableResourceProvider>(),
                navigationProvider = get<ResultPageNavigationProvider>(),
                resultPageConfig = ResultPageConfig.Builder(
                    true,
                    businessType.toBusinessType(),
                    ErrorScreenConfig(tryAgainAction = "Tentar novamente", newSearchAction = "Nova busca")
                ).build()
            )
        }
    }
}
