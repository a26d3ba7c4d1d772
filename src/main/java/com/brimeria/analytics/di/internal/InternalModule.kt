/*
 * Declares the SDK's Koin singletons, each built on first get and then shared: two Retrofit APIs
 * with Gson conversion, the repositories over them, the config store in its own file under the
 * app's files directory, and the event-sending use case with its mappers. GsonSerializer,
 * LocalEventsRepository and ProvidersConfig are fetched with get() but not declared here, so this
 * module has to be loaded together with one that provides them.
 */
package com.brimeria.analytics.di.internal

import com.brimeria.analytics.contract.AnalyticsContract
import com.brimeria.analytics.contract.AnalyticsContractImpl
import com.brimeria.analytics.data.api.analytics.AnalyticsApi
import com.brimeria.analytics.data.api.tracker.TrackerApi
import com.brimeria.analytics.data.repository.local.datasource.AnalyticsLocalDataSource
import com.brimeria.analytics.data.repository.local.datasource.AnalyticsLocalDataSourceImpl
import com.brimeria.analytics.data.repository.local.serializer.GsonSerializer
import com.brimeria.analytics.data.repository.local.storage.FileStorageImpl
import com.brimeria.analytics.data.repository.remote.AnalyticsRepositoryImpl
import com.brimeria.analytics.data.repository.remote.TrackerRepositoryImpl
import com.brimeria.analytics.domain.mapper.event.ClickstreamEventMapper
import com.brimeria.analytics.domain.mapper.event.FirebaseEventMapper
import com.brimeria.analytics.domain.mapper.event.LurkerEventMapper
import com.brimeria.analytics.domain.mapper.parameters.ParametersMapper
import com.brimeria.analytics.domain.repository.AnalyticsRepository
import com.brimeria.analytics.domain.repository.TrackerRepository
import com.brimeria.analytics.domain.usecase.FetchEventsConfigsUseCase
import com.brimeria.analytics.domain.usecase.FetchEventsConfigsUseCaseImpl
import com.brimeria.analytics.domain.usecase.SendEventUseCase
import com.brimeria.analytics.domain.usecase.SendEventUseCaseImpl
import com.jalderex.core.data.datasource.cloud.BackendSettings
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The SDK's own graph: backends, config store, mappers, use cases and the contract. */
internal fun internalModule(): Module = module {
    // Each API gets its own Retrofit instance, since the tracker and the config endpoints sit
    // under different base URLs.
    single { retrofit(BackendSettings.urlOf(TRACKER)).create(TrackerApi::class.java) }
    single { retrofit(BackendSettings.urlOf(EVENTS_CONFIG)).create(AnalyticsApi::class.java) }
    single<TrackerRepository> { TrackerRepositoryImpl(get()) }
    single<AnalyticsRepository> { AnalyticsRepositoryImpl(get()) }
    // The file name differs from FileStorageImpl's default, so the config is never written to the
    // file that default names.
    single<AnalyticsLocalDataSource.WithProviders> {
        AnalyticsLocalDataSourceImpl(
            FileStorageImpl(androidContext().filesDir.path, "brimeria_analytics_config.json"),
            get<GsonSerializer>(),
        )
    }
    single { ParametersMapper() }
    single<FetchEventsConfigsUseCase> { FetchEventsConfigsUseCaseImpl(androidContext()) }
    // The Firebase and Lurker mappers are created inline, not declared, so each constructor
    // argument is resolved by its type; ClickstreamEventMapper takes none.
    single<SendEventUseCase> {
        SendEventUseCaseImpl(
            localDataSource = get(),
            fetchEventsConfigsUseCase = get(),
            localEventsRepository = get(),
            providersConfig = get(),
            firebaseEventMapper = FirebaseEventMapper(get(), get()),
            lurkerEventMapper = LurkerEventMapper(get(), get(), get()),
            clickstreamEventMapper = ClickstreamEventMapper(),
        )
    }
    single<AnalyticsContract> { AnalyticsContractImpl(get()) }
}

private const val TRACKER = "tracker"
private const val EVENTS_CONFIG = "events-config"

/**
 * Retrofit.Builder.baseUrl throws when the URL's path does not end in '/', and relative paths such
 * as events resolve against it.
 */
private fun retrofit(baseUrl: String): Retrofit = Retrofit.Builder()
    .baseUrl(baseUrl)
    .addConverterFactory(GsonConverterFactory.create())
    .build()
