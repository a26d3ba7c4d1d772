/*
 * Declares the providers for the data layer's stores, local and cloud repositories and
 * interactors, and assembles a set of them into a Koin module in getModule. Implementers supply
 * each provider; the getModule lambdas and the Function2 factory classes, which receive this
 * DataModule, call back into them when Koin resolves a binding. Stores, local store repositories
 * and cloud repositories are chained through qualified lookups: a Store is bound under a name, a
 * local repository asks for that name, and the repository above asks for the local one by its own
 * name. Bindings are built lazily on resolution, so declaration order inside the module block does
 * not matter.
 */
package com.jalderex.core.di

import android.content.Context
import android.content.SharedPreferences

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.cloud.LocationSuggestionCloudRepository
import com.jalderex.core.data.datasource.cloud.SearchLocationSuggestionsCloudRepository
import com.jalderex.core.data.datasource.cloud.account.AccountCloudRepository
import com.jalderex.core.data.datasource.cloud.account.AccountFacebookCloudRepository
import com.jalderex.core.data.datasource.cloud.account.AccountGoogleCloudRepository
import com.jalderex.core.data.datasource.cloud.entity.AmenitiesCategoriesResponse
import com.jalderex.core.data.datasource.cloud.events.LeadCloudRepository
import com.jalderex.core.data.datasource.cloud.favorite.GlueFavoriteCloudRepository
import com.jalderex.core.data.datasource.cloud.favorite.UserInterestCloudRepository
import com.jalderex.core.data.datasource.cloud.filter.FilterRulesService
import com.jalderex.core.data.datasource.cloud.filter.FirebasePublicStorageServices
import com.jalderex.core.data.datasource.cloud.glossary.GlossaryService
import com.jalderex.core.data.datasource.cloud.listing.ListingCloudRepository
import com.jalderex.core.data.datasource.local.CommonLocalRepository
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.data.datasource.local.account.AccountLocalRepository
import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.data.repository.FacebookGraphRepository
import com.jalderex.core.data.repository.FacebookSocialRepositoryImpl
import com.jalderex.core.domain.entity.favorite.response.FavoriteResponse
import com.jalderex.core.domain.entity.filters.response.FilterRuleResponse
import com.jalderex.core.domain.entity.glossary.Glossary
import com.jalderex.core.domain.entity.mortgage.MortgageRule
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import com.jalderex.core.domain.entity.suggestion.RecentSearchItem
import com.jalderex.core.domain.interactor.filters.GetRecentSearchInteractor
import com.jalderex.core.domain.interactor.filters.SaveRecentSearchItemInteractor
import com.jalderex.core.domain.interactor.suggestions.ClearLocationSuggestionsInteractor
import com.jalderex.core.domain.interactor.suggestions.GetLocationSuggestionSavedHistoryInteractor
import com.jalderex.core.domain.interactor.suggestions.GetLocationSuggestionsInteractor
import com.jalderex.core.domain.interactor.suggestions.SaveSuggestedLocationInteractor
import com.jalderex.core.domain.repository.AccountRepository
import com.jalderex.core.domain.repository.CommonRepository
import com.jalderex.core.domain.repository.ListingRepository
import com.jalderex.core.domain.repository.LocationSuggestionRepository
import com.jalderex.core.domain.repository.RecommendationRepository
import com.jalderex.core.domain.repository.favorite.GlueFavoriteRepository
import com.jalderex.core.domain.repository.favorite.UserInterestRepository
import com.jalderex.core.domain.repository.filter.FilterParamsRepository
import com.jalderex.core.domain.repository.filter.FilterRulesRepository
import com.jalderex.core.domain.repository.filter.RecentSearchRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import com.jalderex.core.domain.repository.unittype.UnitTypeRepository

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

import retrofit2.Retrofit

/**
 * Dependency injection for data layer
 */
interface DataModule {
    fun providesSaveRecentSearchItemInteractor(recentSearchRepository: RecentSearchRepository): SaveRecentSearchItemInteractor

    fun providesGetRecentSearchInteractor(recentSearchRepository: RecentSearchRepository): GetRecentSearchInteractor

    fun providesRecentSearchRepository(localStoreRepository: LocalStoreRepository<List<RecentSearchItem>>): RecentSearchRepository

    fun providesLocalRecentSearchRepository(store: Store<List<RecentSearchItem>>): LocalStoreRepository<List<RecentSearchItem>>

    /**
     * Base of the recent-search chain: getModule binds the result as storeRecentSearch,
     * providesLocalRecentSearchRepository wraps it under localStoreRecentSearch, and the
     * repository and both interactors above take the layer below as their argument.
     */
    fun providesStoreRecentSearch(): Store<List<RecentSearchItem>>

    fun provideLocationSuggestionItemStore(): Store<List<LocationSuggestionItem>>

    fun provideAmenitiesCategoriesStore(): Store<AmenitiesCategoriesResponse>

    /**
     * getModule registers this through FavoriteCacheStoreFactory as a factory under favoriteStore,
     * so it is called again on each resolution instead of once like the other stores.
     */
    fun provideFavoriteCacheStore() : Store<FavoriteResponse>

    /**
     * Bound as a single under filterRuleStore and wrapped by provideFilterRuleLocalRepository,
     * whose result is bound under filterRuleLocalRepository.
     */
    fun provideFilterRuleCacheStore() : Store<FilterRuleResponse>

    fun provideCommonRepository(commonLocalRepository: CommonLocalRepository): CommonRepository

    fun provideFilterParamsRepository(): FilterParamsRepository

    /**
     * Called by FacebookGraphRepositoryFactory on each resolution;
     * FacebookSocialRepositoryImplFactory then takes the result from the scope as its graph
     * repository.
     */
    fun provideFacebookGraphRepository(): FacebookGraphRepository

    fun provideAccountCloudRepository(retrofit: Retrofit): AccountCloudRepository

    /**
     * The Facebook parameter is the concrete FacebookSocialRepositoryImpl, matching the key
     * FacebookSocialRepositoryImplFactory registers, not an interface.
     */
    fun provideAccountLocalRepository(
        sharedPreferences: SharedPreferences,
        facebookSocialRepository: FacebookSocialRepositoryImpl
    ): AccountLocalRepository

    fun provideAccountGoogleCloudRepository(retrofit: Retrofit): AccountGoogleCloudRepository

    fun provideAccountFacebookCloudRepository(retrofit: Retrofit): AccountFacebookCloudRepository

    fun provideAccountRepository(
        accountCloudRepository: AccountCloudRepository,
        accountLocalRepository: AccountLocalRepository,
        accountGoogleCloudRepository: AccountGoogleCloudRepository,
        accountFacebookCloudRepository: AccountFacebookCloudRepository,
        client: Client
    ): AccountRepository

    /**
     * Invoked by CommonLocalRepositoryFactory, which passes the single SharedPreferences built by
     * provideSharedPreferences and the Context from the container.
     */
    fun provideCommonLocalRepository(
        sharedPreferences: SharedPreferences,
        context: Context
    ): CommonLocalRepository

    /**
     * getModule binds the result as an unqualified single, so every by-type SharedPreferences
     * lookup, such as those in PushNotificationLocalStoreFactory and CommonLocalRepositoryFactory,
     * receives this one instance.
     */
    fun provideSharedPreferences(context: Context): SharedPreferences

    /**
     * The local store argument is the one getModule registers under glossaryLocalRepository, so
     * wiring this provider must request that qualifier.
     */
    fun provideGlossaryRepository(
        glossaryService: GlossaryService,
        localStoreRepository: LocalStoreRepository<Glossary>
    ): GlossaryRepository

    fun provideGlossaryCacheStore(): Store<Glossary>

    fun provideGlossaryLocalRepository(store: Store<Glossary>): LocalStoreRepository<Glossary>

    /**
     * getModule feeds this the Retrofit registered as retrofit_glossary.
     */
    fun provideGlossaryService(retrofit: Retrofit): GlossaryService

    fun provideFirebasePublicStorageService(retrofit: Retrofit): FirebasePublicStorageServices

    fun provideListingRepository(
        listingCloudRepository: ListingCloudRepository,
        client: Client,
        unitTypeRepository: UnitTypeRepository,
    ): ListingRepository

    fun provideGlueFavoriteRepository(
        glueFavoriteCloudRepository: GlueFavoriteCloudRepository,
        client: Client
    ): GlueFavoriteRepository

    fun provideGlueFavoriteCloudRepository(retrofit: Retrofit): GlueFavoriteCloudRepository

    fun provideListingCloudRepository(retrofit: Retrofit): ListingCloudRepository

    fun provideSearchLocationSuggestionsCloudRepository(retrofit: Retrofit): SearchLocationSuggestionsCloudRepository

    fun provideLocationSuggestionCloudRepository(retrofit: Retrofit): LocationSuggestionCloudRepository

    /**
     * The local store argument must be the one registered as localStoreLocationSuggestionItem,
     * which is backed by the storeLocationSuggestion Store.
     */
    fun provideLocationSuggestionRepository(
        locationSuggestionCloudRepository: LocationSuggestionCloudRepository,
        client: Client,
        localStoreRepository: LocalStoreRepository<List<LocationSuggestionItem>>
    ): LocationSuggestionRepository

    fun providesLocationSuggestionLocalStoreRepository(store: Store<List<LocationSuggestionItem>>): LocalStoreRepository<List<LocationSuggestionItem>>

    /**
     * Bound under mortgageRules; the erased Store class alone could not tell it apart from the
     * other Store bindings.
     */
    fun provideMortgageRuleStore(): Store<List<MortgageRule>>

    fun provideFilterRuleLocalRepository(store: Store<FilterRuleResponse>): LocalStoreRepository<FilterRuleResponse>

    fun provideFilterRulesService(retrofit: Retrofit): FilterRulesService

    /**
     * filterRulesFileName is a plain String, so if it is registered it needs a qualifier to avoid clashing
     * with other String bindings.
     */
    fun provideFilterRulesRepository(
        filterRulesService: FilterRulesService,
        localStoreRepository: LocalStoreRepository<FilterRuleResponse>,
        filterRulesFileName: String,
        client: Client,
    ): FilterRulesRepository

    /**
     * LeadCloudRepositoryFactory calls this with the Retrofit named retrofit_aldo on every
     * resolution.
     */
    fun provideLeadCloudRepository(retrofit: Retrofit): LeadCloudRepository

    fun provideGetLocationSuggestionsInteractor(
        locationSuggestionRepository: LocationSuggestionRepository,
        glossaryRepository: GlossaryRepository
    ): GetLocationSuggestionsInteractor

    fun provideSaveSuggestedLocationInteractor(locationSuggestionRepository: LocationSuggestionRepository): SaveSuggestedLocationInteractor

    fun provideGetLocationSuggestionSavedHistoryInteractor(locationSuggestionRepository: LocationSuggestionRepository): GetLocationSuggestionSavedHistoryInteractor

    fun provideClearLocationSuggestionsInteractor(locationSuggestionRepository: LocationSuggestionRepository): ClearLocationSuggestionsInteractor

    /**
     * Unlike the other repositories, this one receives the Retrofit itself alongside the Client.
     */
    fun provideRecommendationRepository(retrofit: Retrofit, client: Client): RecommendationRepository

    /**
     * This and provideDeeplinkFilterGlossaryStore return the same type, so getModule binds them
     * under unitTypeUrlGlossary and deeplinkFilterGlossary; without the names both would share one
     * key.
     */
    fun provideUnitTypeUrlGlossaryStore(): Store<Map<String, String>>

    fun provideDeeplinkFilterGlossaryStore(): Store<Map<String, String>>

    fun provideUserInterestRepository(
        userInterestCloudRepository: UserInterestCloudRepository,
        localStoreRepository: LocalStoreRepository<FavoriteResponse>,
        filterRulesRepository: FilterRulesRepository,
        glossaryRepository: GlossaryRepository,
        client: Client
    ): UserInterestRepository

    /**
     * Wraps a Store<FavoriteResponse>, the type produced by provideFavoriteCacheStore, in the
     * LocalStoreRepository that provideUserInterestRepository takes.
     */
    fun provideUserInterestLocalRepository(store: Store<FavoriteResponse>): LocalStoreRepository<FavoriteResponse>

    fun provideUserInterestCloudRepository(retrofit: Retrofit): UserInterestCloudRepository

    /**
     * Each single lambda runs at most once per Koin container, on first resolution, while each
     * factory definition runs on every resolution.
     */
    fun getModule(): Module =
        module {
            // The Context argument is resolved from the container by type.
            single { provideSharedPreferences(get()) }
            // Named so that consumers of the glossary local repository ask for it by this
            // qualifier; the Store<Glossary> named glossaryStore below is its input.
            single(named("glossaryLocalRepository")) { provideGlossaryLocalRepository(get(named("glossaryStore"))) }
            // Every Store binding is named: Koin keys by class, and erasure hides the generic
            // parameter that tells the Store bindings apart.
            single<Store<Glossary>>(named("glossaryStore")) { provideGlossaryCacheStore() }
            // Registered without a qualifier, yet built on the retrofit_glossary Retrofit rather
            // than the unqualified one.
            single { provideGlossaryService(get(named("retrofit_glossary"))) }
            // This store qualifier is looked up by AmenitiesCategoriesLocalStoreRepositoryFactory;
            // renaming it here breaks that lookup at runtime.
            single(named("amenitiesCategories")) { provideAmenitiesCategoriesStore() }
            // Built on the Retrofit qualified retrofit_firebase_public_storage.
            single { provideFirebasePublicStorageService(get(named("retrofit_firebase_public_storage"))) }
            // Refers to storeRecentSearch, declared on the next line; this works because the
            // lambda only runs when the binding is first resolved.
            single(named("localStoreRecentSearch")) { providesLocalRecentSearchRepository(get(named("storeRecentSearch"))) }
            single<Store<List<RecentSearchItem>>>(named("storeRecentSearch")) { providesStoreRecentSearch() }
            // Base of the location suggestion chain: this store feeds
            // localStoreLocationSuggestionItem, which provideLocationSuggestionRepository receives
            // as its third argument.
            single<Store<List<LocationSuggestionItem>>>(named("storeLocationSuggestion")) { provideLocationSuggestionItemStore() }
            single<Store<List<MortgageRule>>>(named("mortgageRules")) { provideMortgageRuleStore() }
            single<Store<FilterRuleResponse>>(named("filterRuleStore")) { provideFilterRuleCacheStore() }
            // Resolves Retrofit by type with no qualifier, unlike the retrofit_glue lookups below.
            single { provideGlueFavoriteCloudRepository(get()) }
            // Each object or class passed here implements Function2<Scope, ParametersHolder, T>,
            // the shape of a Koin definition; its T fixes the binding key, e.g.
            // AmenitiesCategoriesRepository rather than its implementation class.
            factory(definition = PushNotificationLocalStoreFactory)
            // Passing this@DataModule lets the factory call this implementer's providers.
            factory(definition = CommonLocalRepositoryFactory(this@DataModule))
            factory(definition = FacebookGraphRepositoryFactory(this@DataModule))
            factory(definition = LeadRepositoryFactory)
            factory(definition = LeadCloudRepositoryFactory(this@DataModule))
            factory(definition = FacebookSocialRepositoryImplFactory)
            // A factory, not a single: each request for favoriteStore calls
            // provideFavoriteCacheStore again.
            factory(named("favoriteStore"), definition = FavoriteCacheStoreFactory(this@DataModule))
            factory(definition = GoogleSocialRepositoryImplFactory)
            factory(definition = AmenitiesCategoriesRepositoryFactory)
            single(named("localStoreLocationSuggestionItem")) {
                providesLocationSuggestionLocalStoreRepository(get(named("storeLocationSuggestion")))
            }
            // These cloud repositories need the Retrofit instance qualified as retrofit_glue; an
            // unqualified get() would resolve a different Retrofit binding or fail.
            single { provideSearchLocationSuggestionsCloudRepository(get(named("retrofit_glue"))) }
            single { provideLocationSuggestionCloudRepository(get(named("retrofit_glue"))) }
            single {
                // The third argument must be requested by name because the local store repository
                // is registered only under localStoreLocationSuggestionItem.
                provideLocationSuggestionRepository(get(), get(), get(named("localStoreLocationSuggestionItem")))
            }
            single(named("filterRuleLocalRepository")) { provideFilterRuleLocalRepository(get(named("filterRuleStore"))) }
            single(named("unitTypeUrlGlossary")) { provideUnitTypeUrlGlossaryStore() }
            single(named("deeplinkFilterGlossary")) { provideDeeplinkFilterGlossaryStore() }
            // Listing cloud calls also go through the retrofit_glue Retrofit.
            single { provideListingCloudRepository(get(named("retrofit_glue"))) }
        }
}
