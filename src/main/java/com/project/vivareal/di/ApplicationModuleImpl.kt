/*
 * Builds the app's Koin data graph and implements the core's DataModule factory methods. module()
 * first includes getModule() and RetrofitModule.module, then registers stores, the
 * LocalStoreRepository wrappers over them, Retrofit services, repositories and interactors. Data
 * flows from stores and services through repositories to interactors and view models. Some
 * overrides below are called directly inside module(); definitions constructed with
 * this@ApplicationModuleImpl are handed this instance. Koin creates each single on its first
 * request, so the order of declarations does not decide build order.
 */
package com.project.vivareal.di

import android.content.Context
import android.content.SharedPreferences
import com.jalderex.core.Client
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.gson.Gson
import com.project.vivareal.core.data.FavoriteRepository
import com.project.vivareal.propertyDetails.InAppReview
import org.koin.android.ext.koin.androidContext
import com.jalderex.core.Portal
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
import com.jalderex.core.data.datasource.cloud.recommendations.RecommendationCloudRepository
import com.jalderex.core.data.datasource.local.CommonLocalRepository
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.data.datasource.local.account.AccountLocalRepository
import com.jalderex.core.data.datasource.local.filter.FilterParamStore
import com.jalderex.core.data.datasource.local.glossary.AmenitiesCategoriesStore
import com.jalderex.core.data.datasource.local.glossary.GlossaryStore
import com.jalderex.core.data.datasource.local.mortgage.MortgageRulesStore
import com.jalderex.core.data.datasource.local.store.PaperStore
import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.data.datasource.local.unittype.UnitTypeUrlGlossaryStore
import com.jalderex.core.data.repository.AccountRepositoryImpl
import com.jalderex.core.data.repository.CommonRepositoryImpl
import com.jalderex.core.data.repository.FacebookGraphRepository
import com.jalderex.core.data.repository.FacebookGraphRepositoryImpl
import com.jalderex.core.data.repository.FacebookSocialRepositoryImpl
import com.jalderex.core.data.repository.LocationSuggestionRepositoryImpl
import com.jalderex.core.data.repository.RecentSearchRepositoryImpl
import com.jalderex.core.data.repository.RecommendationRepositoryImpl
import com.jalderex.core.data.repository.favorite.GlueFavoriteRepositoryImpl
import com.jalderex.core.data.repository.favorite.UserInterestRepositoryImpl
import com.jalderex.core.data.repository.filter.FilterParamsRepositoryImpl
import com.jalderex.core.data.repository.filter.FilterRulesRepositoryImpl
import com.jalderex.core.data.repository.glossary.GlossaryRepositoryImpl
import com.jalderex.core.data.repository.ListingRepositoryImpl
import com.jalderex.core.di.*
import com.jalderex.core.domain.entity.favorite.response.FavoriteResponse
import com.jalderex.core.domain.entity.filters.response.FilterRuleResponse
import com.jalderex.core.domain.entity.glossary.Glossary
import com.jalderex.core.domain.entity.mortgage.MortgageRule
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import com.jalderex.core.domain.entity.suggestion.RecentSearchItem
import com.jalderex.core.domain.interactor.account.*
import com.jalderex.core.domain.interactor.common.GetCUIDInteractor
import com.jalderex.core.domain.interactor.common.ValidateEmailInteractor
import com.jalderex.core.domain.interactor.common.ValidatePasswordInteractor
import com.jalderex.core.domain.interactor.events.SendLeadInteractor
import com.jalderex.core.domain.interactor.favorite.*
import com.jalderex.core.domain.interactor.filters.GetRecentSearchInteractor
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.filters.SaveFilterParamsInteractor
import com.jalderex.core.domain.interactor.filters.SaveRecentSearchItemInteractor
import com.jalderex.core.domain.interactor.glossary.GetLocalGlossaryInteractor
import com.jalderex.core.domain.interactor.glossary.GetUnitTypeTranslationInteractor
import com.jalderex.core.domain.interactor.listing.*
import com.jalderex.core.domain.interactor.mortgage.GetMortgageRulesInteractor
import com.jalderex.core.domain.interactor.negotiation.GetProposalListInteractor
import com.jalderex.core.domain.interactor.officialstore.GetOfficialStoreDataInteractor
import com.jalderex.core.domain.interactor.pushnotification.DeletePushNotificationTokenInteractor
import com.jalderex.core.domain.interactor.pushnotification.RegisterPushNotificationTokenInteractor
import com.jalderex.core.domain.interactor.recommendations.GetRecommendationsInteractor
import com.jalderex.core.domain.interactor.recommendations.GetSimilarityRecommendationsInteractor
import com.jalderex.core.domain.interactor.scheduler.*
import com.jalderex.core.domain.interactor.suggestions.ClearLocationSuggestionsInteractor
import com.jalderex.core.domain.interactor.suggestions.GetLocationSuggestionSavedHistoryInteractor
import com.jalderex.core.domain.interactor.suggestions.GetLocationSuggestionsInteractor
import com.jalderex.core.domain.interactor.suggestions.SaveSuggestedLocationInteractor
import com.jalderex.core.domain.interactor.unittype.GetUnitTypeUrlGlossaryInteractor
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
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The app's data layer: the core's DataModule for this app, its Retrofits, and every core
 * definition, each under the qualifier its consumers ask for.
 */
class ApplicationModuleImpl : DataModule {

    /**
     * Qualifiers must match exactly between a definition and every get(named(...)) that asks for
     * it. A mismatch fails only when that object is first resolved, not when the module is loaded.
     */
    fun module(): Module = module {
        // Including these modules merges their definitions into this one, so loading module()
        // alone also loads them.
        includes(getModule(), RetrofitModule.module)
        // One Client for a fixed Portal, passed by type into the account, listing, favourite,
        // location suggestion, filter rule, recommendation and user-interest repositories that the
        // overrides build.
        single { Client(Portal.VIVA_REAL) }
        // Named without a constructor call, so ErrorHandler is an object or companion object, and
        // Koin only exposes that same instance to get().
        single { com.project.vivareal.core.common.ErrorHandler }
        // The handler's GetFilterParamsFromUrlInteractor is resolved once, when the handler is
        // first built. That one interactor then lives as long as the handler, even though
        // interactors are factories.
        single { com.project.vivareal.deeplink.SearchUrlHandler(get()) }
        // Koin fills the nine constructor parameters by type, in order, and each of those types
        // must resolve to one unqualified definition in the loaded modules.
        viewModel { com.project.vivareal.viewmodel.filters.FilterViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        // A bare String can be found only through this qualifier; a plain get<String>() will not
        // match it.
        single(named("filter_rules_file_name")) { FILTER_RULES_FILE }
        single(definition = AlfredContextProviderDefinition)
        // The Play store can't be had here: in-app updates and reviews go to the Play libraries' fakes.
        single<AppUpdateManager> { FakeAppUpdateManager(androidContext()) }
        // Declared as the ReviewManager interface, so consumers must ask for ReviewManager;
        // get<FakeReviewManager>() would not resolve.
        single<ReviewManager> { FakeReviewManager(androidContext()) }
        // factoryOf builds a new InAppReview on each request and fills every constructor parameter
        // with an unqualified get().
        factoryOf(::InAppReview)

        // Stores
        single(named("storeSuggestion"), definition = SuggestionStoreSingle)
        // Koin keys definitions on the erased class, so Store<List<RecentSearchItem>> and
        // Store<Glossary> are both just Store to it. The stores are told apart only by name, and a
        // consumer that leaves out the matching named(...) does not get its store.
        single(named("recentSuggestion"), definition = RecentSearchStoreDefinition)
        single(named("contactedListingStore"), definition = ContactedListingStoreDefinition)
        single(named("storeCurrentLocationSuggestion"), definition = CurrentLocationSuggestionItemStoreFactory)
        // Definitions given this@ApplicationModuleImpl hold this module instance, so the provide
        // overrides below are reachable from them. The plain objects registered around them take
        // no such argument.
        single(named("amenitiesCategories"), definition = AmenitiesCategoriesStoreFactory(this@ApplicationModuleImpl))
        single(named("unitTypeUrlGlossary"), definition = UnitTypeUrlGlossaryStoreFactory(this@ApplicationModuleImpl))
        single(named("deeplinkFilterGlossary"), definition = DeeplinkFilterGlossaryStoreFactory(this@ApplicationModuleImpl))
        single(named("mortgageRules"), definition = MortgageRulesStoreFactory(this@ApplicationModuleImpl))
        single(named("glossaryStore"), definition = GlossaryCacheStoreFactory(this@ApplicationModuleImpl))
        single(named("filterRuleStore"), definition = FilterRuleCacheStoreFactory(this@ApplicationModuleImpl))
        single(named("storeLocationSuggestion"), definition = LocationSuggestionItemStoreFactory(this@ApplicationModuleImpl))
        single(named("storeRecentSearch"), definition = StoreRecentSearchDefinition(this@ApplicationModuleImpl))

        // Local store repositories
        single(named("localStoreSuggestionSearch"), definition = SuggestionLocalStoreRepositoryFactory)
        // Local store repositories carry different qualifiers from their stores, for example
        // localStoreRecentSuggestionSearch next to recentSuggestion. Each one has to look up its
        // store under the store's own name, so renaming either side of a pair breaks that lookup.
        single(named("localStoreRecentSuggestionSearch"), definition = RecentSearchLocalStoreDefinition)
        single(named("localStoreContactedListing"), definition = ContactedListingLocalStoreDefinition)
        single(named("localStoreCurrentLocationSuggestionItem"), definition = CurrentLocationSuggestionLocalStoreRepositoryFactory)
        single(named("localStoreAmenitiesCategories"), definition = AmenitiesCategoriesLocalStoreRepositoryFactory)
        single(named("localUnitTypeUrlGlossary"), definition = UnitTypeUrlGlossaryLocalStoreRepositoryFactory)
        single(named("localDeeplinkFilterGlossary"), definition = DeeplinkFilterGlossaryLocalStoreRepositoryFactory)
        single(named("localStoreMortgageRules"), definition = MortgageRulesLocalStoreRepositoryFactory)
        single(named("localStoreFilterParams"), definition = FilterParamLocalRepositoryFactory)
        single(named("glossaryLocalRepository"), definition = GlossaryLocalRepositoryFactory(this@ApplicationModuleImpl))
        single(named("filterRuleLocalRepository"), definition = FilterRuleLocalRepositoryFactory(this@ApplicationModuleImpl))
        single(named("localStoreLocationSuggestionItem"), definition = LocationSuggestionLocalStoreRepositoryFactory(this@ApplicationModuleImpl))
        single(named("localLocationSuggestionHistory"), definition = LocationSuggestionLocalStoreDefinition(this@ApplicationModuleImpl))
        // Calls provideUserInterestLocalRepository directly with the store qualified
        // favoriteStore. The resulting LocalStoreRepository is one single instance, and both the
        // user-interest repository and FavoriteRepository below receive it.
        single(named("localStoreFavorites")) { provideUserInterestLocalRepository(get(named("favoriteStore"))) }

        // Cloud sources
        single(definition = ListingCloudRepositoryFactory(this@ApplicationModuleImpl))
        // Cloud services are singles: each Retrofit interface proxy is created once per container
        // and shared by every repository that takes it.
        single(definition = LocationSuggestionCloudRepositoryFactory(this@ApplicationModuleImpl))
        single(definition = SearchLocationSuggestionsCloudRepositoryFactory(this@ApplicationModuleImpl))
        single(definition = GlossaryServiceFactory(this@ApplicationModuleImpl))
        single(definition = FilterRulesServiceFactory(this@ApplicationModuleImpl))
        single(definition = FirebasePublicStorageServicesDefinition(this@ApplicationModuleImpl))
        single(definition = DeleteAccountCloudRepositoryFactory)
        single(definition = NegotiationCloudRepositoryFactory)
        single(definition = SchedulerCloudRepositoryFactory)
        single(definition = ProposalListCloudRepositoryDefinition)
        single(definition = PushNotificationCloudRepositoryDefinition)
        // These call the overrides directly. get() resolves Retrofit by type with no qualifier, so
        // all of these services share that one Retrofit's base URL and client settings.
        single { provideUserInterestCloudRepository(get()) }
        single { provideAccountCloudRepository(get()) }
        single { provideAccountGoogleCloudRepository(get()) }
        single { provideAccountFacebookCloudRepository(get()) }

        // Repositories
        single(definition = ListingRepositoryFactory(this@ApplicationModuleImpl))
        single(definition = GlossaryRepositoryFactory(this@ApplicationModuleImpl))
        single(definition = FilterRulesRepositoryFactory(this@ApplicationModuleImpl))
        single(definition = FilterParamsRepositoryDefinition(this@ApplicationModuleImpl))
        single(definition = RecentSearchRepositoryDefinition(this@ApplicationModuleImpl))
        single(definition = LocationSuggestionRepositoryFactory(this@ApplicationModuleImpl))
        single(definition = SearchLocationSuggestionsDefinition)
        single(definition = SuggestionRepositoryFactory)
        single(definition = CurrentLocationSuggestionRepositoryFactory)
        single(definition = ContactedListingRepositoryDefinition)
        single(definition = UnitTypeRepositoryFactory)
        single(definition = DeeplinkFilterRepositoryFactory)
        single(definition = MortgageRepositoryFactory)
        single(definition = RecommendationRepositoryFactory(this@ApplicationModuleImpl))
        single(definition = DeleteAccountRepositoryFactory)
        single(definition = NegotiationRepositoryDefinition)
        single(definition = SchedulerRepositoryFactory)
        single(definition = ProposalListRepositoryDefinition)
        single(definition = PushNotificationRepositoryDefinition)
        // The arguments follow the override's parameters: the cloud service by type, the favorites
        // local repository by name, then the filter rules repository, the glossary repository and
        // the Client by type.
        single { provideUserInterestRepository(get(), get(named("localStoreFavorites")), get(), get(), get()) }
        // Resolves a GlueFavoriteCloudRepository and the Client by type, in parameter order.
        single { provideGlueFavoriteRepository(get(), get()) }
        // Receives the same localStoreFavorites instance as the user-interest repository, so both
        // work on one local repository object.
        single { FavoriteRepository(get(named("localStoreFavorites"))) }
        single { Gson() }
        // SharedPreferences and FacebookSocialRepositoryImpl, resolved by type in the override's
        // parameter order.
        single { provideAccountLocalRepository(get(), get()) }
        // The cloud, local, Google and Facebook account repositories, then the Client, all by type
        // in parameter order.
        single { provideAccountRepository(get(), get(), get(), get(), get()) }
        single { provideCommonRepository(get()) }

        // Interactors
        factory(definition = GetLocationSuggestionsInteractorFactory(this@ApplicationModuleImpl))
        factory(definition = SaveSuggestedLocationInteractorFactory(this@ApplicationModuleImpl))
        factory(definition = GetLocationSuggestionSavedHistoryInteractorFactory(this@ApplicationModuleImpl))
        factory(definition = ClearLocationSuggestionsInteractorFactory(this@ApplicationModuleImpl))
        factory(definition = GetCurrentLocationSuggestionItemInteractorFactory)
        factory(definition = SaveCurrentLocationSuggestionItemInteractorFactory)
        factory(definition = ClearCurrentLocationSuggestionItemInteractorFactory)
        factory(definition = GetRecentSearchInteractorDefinition(this@ApplicationModuleImpl))
        factory(definition = SaveRecentSearchItemInteractorDefinition(this@ApplicationModuleImpl))
        factory(definition = ClearRecentSearchesInteractorDefinition)
        factory(definition = ClearRecentSearchInteractorDefinition)
        factory(definition = DeleteSuggestionInteractorDefinition)
        factory(definition = GetRecentSearchedSuggestionsInteractorDefinition)
        factory(definition = GetSavedSuggestionsInteractorDefinition)
        factory(definition = GetSearchLocationSuggestionsInteractorDefinition)
        factory(definition = MigrateLocationsToSuggestionsInteractorDefinition)
        factory(definition = SaveLocalSuggestionInteractorDefinition)
        factory(definition = SaveSuggestionInteractorDefinition)
        factory(definition = GetFilterAppliedCountInteractorDefinition)
        // Because this is a factory, every injection other than the one SearchUrlHandler keeps
        // gets its own instance.
        factory(definition = GetFilterParamsFromUrlInteractorDefinition)
        // factoryOf fills each constructor parameter with an unqualified get(), so these
        // constructors can only take unqualified types. Anything registered under a name, such as
        // the named stores, has to go through the Definition and Factory objects above or an
        // explicit get(named(...)).
        factoryOf(::SaveFilterParamsInteractor)
        factoryOf(::LoadFilterParamsInteractor)
        factoryOf(::GetListingsInteractor)
        factoryOf(::GetListingsByUrlInteractor)
        factoryOf(::GetListingByIdInteractor)
        factoryOf(::GetListingsByAccountIdInteractor)
        factoryOf(::GetOfficialStoreDataInteractor)
        factoryOf(::GetLocalGlossaryInteractor)
        factoryOf(::GetUnitTypeTranslationInteractor)
        factoryOf(::GetUnitTypeUrlGlossaryInteractor)
        factoryOf(::GetMortgageRulesInteractor)
        factoryOf(::SendLeadInteractor)
        factoryOf(::FavoriteInterestInteractor)
        factoryOf(::FavoriteInteractor)
        factoryOf(::DeleteFavoriteInteractor)
        factoryOf(::GetFavoriteListingsInteractor)
        factoryOf(::GetRecommendationsInteractor)
        factoryOf(::GetSimilarityRecommendationsInteractor)
        factoryOf(::GetCUIDInteractor)
        factoryOf(::ValidateEmailInteractor)
        factoryOf(::ValidatePasswordInteractor)
        factoryOf(::ChangeFacebookEmailInteractor)
        factoryOf(::ChangePasswordInteractor)
        factoryOf(::CheckFacebookInteractor)
        factoryOf(::ConfirmEmailInteractor)
        factoryOf(::ConfirmPasswordInteractor)
        factoryOf(::LoadProfileInteractor)
        factoryOf(::LoginGoogleInteractor)
        factoryOf(::LocalUserProfileInteractor)
        factoryOf(::LogoutInteractor)
        factoryOf(::RegisterPushNotificationTokenInteractor)
        factoryOf(::DeletePushNotificationTokenInteractor)
        factoryOf(::ScheduleInteractor)
        factoryOf(::CancelScheduleInteractor)
        factoryOf(::GetDatesScheduleInteractor)
        factoryOf(::GetSchedulesInteractor)
        factoryOf(::GetProposalListInteractor)
    }

    /**
     * The overrides keep no cache of their own, and apart from getSharedPreferences each call
     * constructs new objects. Sharing happens only where module() wraps a call in single.
     */
    override fun providesSaveRecentSearchItemInteractor(recentSearchRepository: RecentSearchRepository) =
        SaveRecentSearchItemInteractor(recentSearchRepository)

    override fun providesGetRecentSearchInteractor(recentSearchRepository: RecentSearchRepository) =
        GetRecentSearchInteractor(recentSearchRepository)

    override fun providesRecentSearchRepository(localStoreRepository: LocalStoreRepository<List<RecentSearchItem>>): RecentSearchRepository =
        RecentSearchRepositoryImpl(localStoreRepository)

    override fun providesLocalRecentSearchRepository(store: Store<List<RecentSearchItem>>) = LocalStoreRepository(store)

    override fun providesStoreRecentSearch(): Store<List<RecentSearchItem>> = PaperStore("recent_search", "recentSearchKey")

    override fun provideLocationSuggestionItemStore(): Store<List<LocationSuggestionItem>> =
        PaperStore("location_suggestion", "locationSuggestionKey")

    override fun provideAmenitiesCategoriesStore(): Store<AmenitiesCategoriesResponse> = AmenitiesCategoriesStore()

    override fun provideFavoriteCacheStore(): Store<FavoriteResponse> = PaperStore("favorites", "favoritesKey")

    override fun provideFilterRuleCacheStore(): Store<FilterRuleResponse> = PaperStore("filter_rules", "filterRulesKey")

    override fun provideCommonRepository(commonLocalRepository: CommonLocalRepository): CommonRepository =
        CommonRepositoryImpl(commonLocalRepository)

    /**
     * Takes nothing from Koin: each call wraps a new FilterParamStore in a new
     * LocalStoreRepository, independent of the localStoreFilterParams definition.
     */
    override fun provideFilterParamsRepository(): FilterParamsRepository =
        FilterParamsRepositoryImpl(LocalStoreRepository(FilterParamStore()))

    override fun provideFacebookGraphRepository(): FacebookGraphRepository = FacebookGraphRepositoryImpl()

    /**
     * retrofit.create returns a dynamic proxy implementing the interface, and each call of this
     * override makes a new proxy over the same Retrofit.
     */
    override fun provideAccountCloudRepository(retrofit: Retrofit): AccountCloudRepository =
        retrofit.create(AccountCloudRepository::class.java)

    override fun provideAccountLocalRepository(
        sharedPreferences: SharedPreferences,
        facebookSocialRepository: FacebookSocialRepositoryImpl
    ) = AccountLocalRepository(sharedPreferences, facebookSocialRepository)

    override fun provideAccountGoogleCloudRepository(retrofit: Retrofit): AccountGoogleCloudRepository =
        retrofit.create(AccountGoogleCloudRepository::class.java)

    override fun provideAccountFacebookCloudRepository(retrofit: Retrofit): AccountFacebookCloudRepository =
        retrofit.create(AccountFacebookCloudRepository::class.java)

    override fun provideAccountRepository(
        accountCloudRepository: AccountCloudRepository,
        accountLocalRepository: AccountLocalRepository,
        accountGoogleCloudRepository: AccountGoogleCloudRepository,
        accountFacebookCloudRepository: AccountFacebookCloudRepository,
        client: Client
    ): AccountRepository = AccountRepositoryImpl(
        accountCloudRepository, accountLocalRepository, accountGoogleCloudRepository, accountFacebookCloudRepository, client
    )

    override fun provideCommonLocalRepository(sharedPreferences: SharedPreferences, context: Context) =
        CommonLocalRepository(sharedPreferences, context)

    /**
     * The platform returns one SharedPreferences object per file name within a process, so
     * repeated calls share data. MODE_PRIVATE limits the file to this app.
     */
    override fun provideSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Pairs the remote glossary service with the local Glossary store repository in one
     * repository.
     */
    override fun provideGlossaryRepository(
        glossaryService: GlossaryService,
        localStoreRepository: LocalStoreRepository<Glossary>
    ): GlossaryRepository = GlossaryRepositoryImpl(glossaryService, localStoreRepository)

    override fun provideGlossaryCacheStore(): Store<Glossary> = GlossaryStore()

    override fun provideGlossaryLocalRepository(store: Store<Glossary>) = LocalStoreRepository(store)

    override fun provideGlossaryService(retrofit: Retrofit): GlossaryService = retrofit.create(GlossaryService::class.java)

    override fun provideFirebasePublicStorageService(retrofit: Retrofit): FirebasePublicStorageServices =
        retrofit.create(FirebasePublicStorageServices::class.java)

    /**
     * Passes the cloud service, the Client and the UnitTypeRepository in the constructor's order.
     */
    override fun provideListingRepository(
        listingCloudRepository: ListingCloudRepository,
        client: Client,
        unitTypeRepository: UnitTypeRepository
    ): ListingRepository = ListingRepositoryImpl(listingCloudRepository, client, unitTypeRepository)

    override fun provideGlueFavoriteRepository(
        glueFavoriteCloudRepository: GlueFavoriteCloudRepository,
        client: Client
    ): GlueFavoriteRepository = GlueFavoriteRepositoryImpl(glueFavoriteCloudRepository, client)

    override fun provideGlueFavoriteCloudRepository(retrofit: Retrofit): GlueFavoriteCloudRepository =
        retrofit.create(GlueFavoriteCloudRepository::class.java)

    override fun provideListingCloudRepository(retrofit: Retrofit): ListingCloudRepository =
        retrofit.create(ListingCloudRepository::class.java)

    override fun provideSearchLocationSuggestionsCloudRepository(retrofit: Retrofit): SearchLocationSuggestionsCloudRepository =
        retrofit.create(SearchLocationSuggestionsCloudRepository::class.java)

    override fun provideLocationSuggestionCloudRepository(retrofit: Retrofit): LocationSuggestionCloudRepository =
        retrofit.create(LocationSuggestionCloudRepository::class.java)

    /**
     * The constructor takes the local store before the Client, which is the reverse of this
     * method's parameters; keep the swap if either signature changes.
     */
    override fun provideLocationSuggestionRepository(
        locationSuggestionCloudRepository: LocationSuggestionCloudRepository,
        client: Client,
        localStoreRepository: LocalStoreRepository<List<LocationSuggestionItem>>
    ): LocationSuggestionRepository =
        LocationSuggestionRepositoryImpl(locationSuggestionCloudRepository, localStoreRepository, client)

    override fun providesLocationSuggestionLocalStoreRepository(store: Store<List<LocationSuggestionItem>>) =
        LocalStoreRepository(store)

    override fun provideMortgageRuleStore(): Store<List<MortgageRule>> = MortgageRulesStore()

    override fun provideFilterRuleLocalRepository(store: Store<FilterRuleResponse>) = LocalStoreRepository(store)

    override fun provideFilterRulesService(retrofit: Retrofit): FilterRulesService = retrofit.create(FilterRulesService::class.java)

    /**
     * filterRulesFileName is whatever String the caller passes; among this module's own
     * definitions, the only String is the one qualified filter_rules_file_name.
     */
    override fun provideFilterRulesRepository(
        filterRulesService: FilterRulesService,
        localStoreRepository: LocalStoreRepository<FilterRuleResponse>,
        filterRulesFileName: String,
        client: Client
    ): FilterRulesRepository = FilterRulesRepositoryImpl(filterRulesService, localStoreRepository, filterRulesFileName, client)

    override fun provideLeadCloudRepository(retrofit: Retrofit): LeadCloudRepository = retrofit.create(LeadCloudRepository::class.java)

    /**
     * The suggestion interactor reads from two repositories: location suggestions and glossary.
     */
    override fun provideGetLocationSuggestionsInteractor(
        locationSuggestionRepository: LocationSuggestionRepository,
        glossaryRepository: GlossaryRepository
    ) = GetLocationSuggestionsInteractor(locationSuggestionRepository, glossaryRepository)

    /**
     * These three interactors each receive the LocationSuggestionRepository passed in, which is
     * one single instance when it is resolved through Koin.
     */
    override fun provideSaveSuggestedLocationInteractor(locationSuggestionRepository: LocationSuggestionRepository) =
        SaveSuggestedLocationInteractor(locationSuggestionRepository)

    override fun provideGetLocationSuggestionSavedHistoryInteractor(locationSuggestionRepository: LocationSuggestionRepository) =
        GetLocationSuggestionSavedHistoryInteractor(locationSuggestionRepository)

    override fun provideClearLocationSuggestionsInteractor(locationSuggestionRepository: LocationSuggestionRepository) =
        ClearLocationSuggestionsInteractor(locationSuggestionRepository)

    /**
     * Creates the RecommendationCloudRepository proxy inline, so that service is built here rather
     * than resolved from Koin, with a new proxy on each call.
     */
    override fun provideRecommendationRepository(retrofit: Retrofit, client: Client): RecommendationRepository =
        RecommendationRepositoryImpl(retrofit.create(RecommendationCloudRepository::class.java), client)

    /**
     * This method and the deeplink filter glossary store both return Store<Map<String, String>>,
     * which Koin sees as one type after erasure. Definitions holding them are told apart only by
     * their qualifiers.
     */
    override fun provideUnitTypeUrlGlossaryStore(): Store<Map<String, String>> = UnitTypeUrlGlossaryStore()

    override fun provideDeeplinkFilterGlossaryStore(): Store<Map<String, String>> =
        PaperStore("deeplink_filter_glossary", "deeplinkFilterGlossaryKey")

    /**
     * The arguments pass straight through to UserInterestRepositoryImpl in the same order.
     */
    override fun provideUserInterestRepository(
        userInterestCloudRepository: UserInterestCloudRepository,
        localStoreRepository: LocalStoreRepository<FavoriteResponse>,
        filterRulesRepository: FilterRulesRepository,
        glossaryRepository: GlossaryRepository,
        client: Client
    ): UserInterestRepository = UserInterestRepositoryImpl(
        userInterestCloudRepository, localStoreRepository, filterRulesRepository, glossaryRepository, client
    )

    /**
     * Called directly by the localStoreFavorites definition with the store qualified
     * favoriteStore.
     */
    override fun provideUserInterestLocalRepository(store: Store<FavoriteResponse>) = LocalStoreRepository(store)

    override fun provideUserInterestCloudRepository(retrofit: Retrofit): UserInterestCloudRepository =
        retrofit.create(UserInterestCloudRepository::class.java)

    private companion object {
        // Registered under the filter_rules_file_name qualifier in module().
        const val FILTER_RULES_FILE = "filter_rules.json"
        // Used as the SharedPreferences file name; changing it opens a different file, so values
        // saved under the old name are no longer read.
        const val PREFERENCES = "app_preferences"
    }
}
