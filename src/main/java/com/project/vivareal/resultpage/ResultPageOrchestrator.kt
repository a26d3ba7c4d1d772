/*
 * Builds result-page fragments by combining the listing repositories, a composable resource
 * provider assembled from the injected interactors and providers, and a page config derived from
 * the currently applied filters. Two navigation providers are kept apart: navigationProvider goes
 * into the resource provider, while deduplicationNavigationProvider is handed to the fragment
 * itself. Every getListFragment call creates a fresh resource provider and a fresh config, so the
 * filter params read at that moment decide the business type.
 */
package com.project.vivareal.resultpage

import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.interactor.favorite.DeleteFavoriteInteractor
import com.jalderex.core.domain.interactor.favorite.FavoriteInteractor
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.glossary.GetLocalGlossaryInteractor
import com.jallelin.resultpage.ResultPageFragment
import com.jallelin.resultpage.domain.BusinessType
import com.jallelin.resultpage.domain.ErrorScreenConfig
import com.jallelin.resultpage.domain.ResultPageConfig
import com.jallelin.resultpage.provider.NavigationProvider
import com.jallelin.resultpage.repository.AnalyticsListingsRepository
import com.jallelin.resultpage.repository.ListingsRepository
import com.project.vivareal.core.external.ExternalLeadApp
import com.project.vivareal.core.lead.PhoneLeadManager
import com.project.vivareal.resultpage.analytics.ResultPageAnalyticsProvider
import com.project.vivareal.resultpage.ext.toBusinessType
import com.project.vivareal.resultpage.navigation.ResultPageMessageProvider
import com.project.vivareal.resultpage.navigation.ResultPageNavigationProvider
import com.project.vivareal.resultpage.provider.LocalResultPageComposableResourceProvider
import com.project.vivareal.resultpage.provider.ResultPageComposableResourceProviderImpl
import com.project.vivareal.resultpage.provider.ResultPageRemoteConfigProvider

open class ResultPageOrchestrator(
    private val filterParamsInteractor: LoadFilterParamsInteractor,
    private val listingsRepository: ListingsRepository<Listing>,
    private val analyticsListingsRepository: AnalyticsListingsRepository<Listing>,
    private val favoriteInteractor: FavoriteInteractor,
    private val deleteFavoriteInteractor: DeleteFavoriteInteractor,
    private val glossaryInteractor: GetLocalGlossaryInteractor,
    private val navigationProvider: ResultPageNavigationProvider,
    private val analyticsProvider: ResultPageAnalyticsProvider,
    private val messageProvider: ResultPageMessageProvider,
    private val deduplicationNavigationProvider: NavigationProvider,
    private val remoteConfigProvider: ResultPageRemoteConfigProvider,
    private val localComposableResourceProvider: LocalResultPageComposableResourceProvider,
    private val viewModel: ResultPageComposableResourceProviderViewModel,
    private val whatsappLeadApp: ExternalLeadApp,
    private val phoneLeadManager: PhoneLeadManager
) {

    /**
     * Assembles the page config: the search flag, the business type from the applied filters (SALE
     * when none is available) and fixed error-screen action labels. The section title matters only
     * for vertical listings; for example, isVerticalListing = false with sectionTitle = "x"
     * produces a config without any custom title.
     */
    private fun getResultPageConfig(
        isSearchResult: Boolean,
        isVerticalListing: Boolean,
        sectionTitle: String = ""
    ): ResultPageConfig {
        // Read once per config build; a null result leads to the SALE default below.
        val filterParams = filterParamsInteractor.execute()

        val errorConfig = ErrorScreenConfig(
            tryAgainAction = "Tentar novamente",
            newSearchAction = "Nova busca"
        )
        // The filter's business type string is converted with toBusinessType, and SALE is used
        // when the params or their business type are null.
        return ResultPageConfig.Builder(
            isSearchResult,
            filterParams?.businessType?.toBusinessType() ?: BusinessType.SALE,
            errorConfig
        ).apply {
            // Both the vertical listing type and the custom title are applied only in this branch,
            // so a non-empty title is dropped for the default horizontal layout.
            if (isVerticalListing) {
                withVerticalListingType().withCustomSectionTitle(sectionTitle)
            }
        }.build()
    }

    /**
     * With all defaults this yields a non-search, non-vertical page with an empty title;
     * deduplicationMessage becomes the custom section title, which takes effect only when
     * isVerticalListing is true. The repositories, interactors and view model are shared by every
     * fragment built here, while the resource provider wrapping them is new for each call.
     */
    fun getListFragment(
        isSearchResult: Boolean = false,
        isVerticalListing: Boolean = false,
        deduplicationMessage: String = ""
    ): ResultPageFragment =
        ResultPageFragment.newInstance(
            listingsRepository = listingsRepository,
            analyticsListingsRepository = analyticsListingsRepository,
            composableResourceProvider = ResultPageComposableResourceProviderImpl(
                favoriteInteractor = favoriteInteractor,
                deleteFavoriteInteractor = deleteFavoriteInteractor,
                navigationProvider = navigationProvider,
                analyticsProvider = analyticsProvider,
                messageProvider = messageProvider,
                glossaryInteractor = glossaryInteractor,
                remoteConfigProvider = remoteConfigProvider,
                filterParamsInteractor = filterParamsInteractor,
                localComposableResourceProvider = localComposableResourceProvider,
                viewModel = viewModel,
                whatsappLeadApp = whatsappLeadApp,
                phoneLeadManager = phoneLeadManager
            ),
            navigationProvider = deduplicationNavigationProvider,
            resultPageConfig = getResultPageConfig(
                isSearchResult = isSearchResult,
                isVerticalListing = isVerticalListing,
                sectionTitle = deduplicationMessage
            )
        )
}
