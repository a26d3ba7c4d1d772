/*
 * Sets up an analytics SDK that keeps events in a file-backed local repository and, on a timer,
 * sends a batch to the provider found under the DatalakeZap key. create stores the Config first
 * and then builds the SDK. The init block starts the timer and registers the file storage,
 * repository and shared helpers as Koin singletons. The injected localEventsRepository is resolved
 * from those singletons on first use.
 */
package com.brimeria.analytics

import android.content.Context

import com.brimeria.analytics.config.Config
import com.brimeria.analytics.config.ProvidersConfig
import com.brimeria.analytics.config.report.CrashReporter
import com.brimeria.analytics.core.model.Provider
import com.brimeria.analytics.data.repository.local.event.LocalEventsRepository
import com.brimeria.analytics.data.repository.local.serializer.GsonSerializer
import com.brimeria.analytics.data.repository.local.storage.FileStorageImpl
import com.brimeria.analytics.data.repository.local.storage.MapFileStorage
import com.brimeria.analytics.di.internal.internalModule
import com.brimeria.analytics.domain.sender.EventSender
import com.brimeria.analytics.domain.sender.TrackerEventSender
import com.brimeria.analytics.domain.system.SystemDataProvider
import com.brimeria.analytics.domain.system.SystemDataProviderImpl
import com.brimeria.analytics.timer.Timer

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

class AnalyticsSdk private constructor(
    private val providersConfig: ProvidersConfig,
    private val crashReporter: CrashReporter,
    private val context: Context,
) : KoinComponent {

    /**
     * Lazy, so it is built on first use, which happens in init when the files directory path is
     * read.
     */
    private val systemDataProvider: SystemDataProviderImpl by lazy {
        SystemDataProviderImpl(
            context = context,
        )
    }

    /**
     * Resolved lazily from Koin on first access, so it depends on the module that init loads.
     */
    private val localEventsRepository: LocalEventsRepository by inject()
    private val timer = Timer()

    private fun sendEvents() {
        if (localEventsRepository.shouldSendEvents()) {
            // Reads up to config.maxStoredEventsSendTrigger events and hands them to the sender of
            // DatalakeZap (the tracker, see ProvidersConfig).
            with(localEventsRepository.readEvents(config.maxStoredEventsSendTrigger)) {
                // The safe call skips sending when no provider matches the key.
                providersConfig.getProvider(Provider.DatalakeZap.value)?.sendEvents(this)
            }
        }
    }

    init {
        // sendEvents runs every config.eventsDispatchInterval, and its shouldSendEvents check
        // decides whether a given tick sends anything.
        timer.startTimer(config.eventsDispatchInterval) {
            sendEvents()
        }

        val gsonSerializer = GsonSerializer()
        MapFileStorage(
            storage = FileStorageImpl(
                systemDataProvider.getFilesDirPath(),
            ),
            serializer = gsonSerializer,
            crashReporter = crashReporter,
        ).let { fileStorage ->
            loadKoinModules(internalModule())
            // Each single registers an instance built here, so every Koin lookup of these types in
            // the shared Koin context returns the same objects.
            loadKoinModules(module {
                single {
                    LocalEventsRepository(
                        localEventsDatasource = fileStorage,
                    )
                }
                single {
                    providersConfig
                }
                single<SystemDataProvider> {
                    systemDataProvider
                }
                single {
                    gsonSerializer
                }
                single {
                    crashReporter
                }
            })
        }
    }

    companion object {
        /**
         * Shared by every instance, and each call to create replaces it.
         */
        lateinit var config: Config
        fun create(
            config: Config,

            externalProviders: List<EventSender>,
            crashReporter: CrashReporter,
            context: Context
        ): AnalyticsSdk {
            // The config must be set before construction, the init block reads it
            Companion.config = config
            // Events go through a ProvidersConfig that holds a TrackerEventSender built here plus
            // the caller's externalProviders.
            return AnalyticsSdk(
                providersConfig = ProvidersConfig(
                    trackerProvider = TrackerEventSender(
                        crashReporter = crashReporter,
                    ),
                    externalProviders = externalProviders,
                ),
                crashReporter = crashReporter,
                context = context,
            )
        }
    }
}
