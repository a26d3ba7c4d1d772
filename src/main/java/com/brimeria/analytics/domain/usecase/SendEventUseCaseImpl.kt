/*
 * Routes one analytics event to every valid provider named in its stored description. Each
 * provider's mapper turns the event into a MappedEvent. Datalake providers queue it in the local
 * event store and may flush a batch, while other providers receive it directly through their
 * sender. Everything depends on the in-memory event descriptions; when they are empty, the call
 * starts a config fetch instead.
 */
package com.brimeria.analytics.domain.usecase

import com.brimeria.analytics.AnalyticsSdk
import com.brimeria.analytics.config.ProvidersConfig
import com.brimeria.analytics.contract.exception.model.AnalyticsDataSourceException
import com.brimeria.analytics.contract.exception.model.MapperException
import com.brimeria.analytics.contract.exception.model.ParametersMapperException
import com.brimeria.analytics.contract.model.AnalyticsEvent
import com.brimeria.analytics.core.extension.toEventData
import com.brimeria.analytics.core.extension.toMappedEvent
import com.brimeria.analytics.core.model.Provider
import com.brimeria.analytics.data.api.analytics.model.EventDescription
import com.brimeria.analytics.data.repository.local.datasource.AnalyticsLocalDataSource
import com.brimeria.analytics.data.repository.local.event.LocalEventsRepository
import com.brimeria.analytics.domain.config.AnalyticsConfig
import com.brimeria.analytics.domain.mapper.event.EventMapper
import com.brimeria.analytics.domain.model.MappedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

internal class SendEventUseCaseImpl(
    private val localDataSource: AnalyticsLocalDataSource.WithProviders,
    private val fetchEventsConfigsUseCase: FetchEventsConfigsUseCase,
    private val localEventsRepository: LocalEventsRepository,
    private val providersConfig: ProvidersConfig,
    private val firebaseEventMapper: EventMapper,
    private val lurkerEventMapper: EventMapper,
    private val clickstreamEventMapper: EventMapper
) : SendEventUseCase {

    /**
     * Keyed by provider value. Providers missing here fall back to the generic mapping in mapped.
     */
    private val mappersByProvider: Map<String, EventMapper> = mapOf(
        Provider.DatalakeZap.value to clickstreamEventMapper,
        Provider.DatalakeOlx.value to lurkerEventMapper,
        Provider.GoogleAnalytics.value to firebaseEventMapper
    )

    @Throws(AnalyticsDataSourceException::class, MapperException::class, ParametersMapperException::class)
    override fun sendEvent(analyticsEvent: AnalyticsEvent) {
        // Empty descriptions mean configs are not loaded. The event is then neither sent nor
        // stored; only a reload is started.
        if (hasMemoryEvents()) {
            val eventDescription = findEventDescription(analyticsEvent)
            eventDescription.providers.validProviders.forEach { providerName ->
                val mappedEvent = mapped(providerName, eventDescription, analyticsEvent)

                // Datalake order: trim the store, maybe flush a stored batch, then insert this
                // event asynchronously, so it is not part of that flush.
                if (with(Provider) { providerName.isDatalakeProvider() }) {
                    localEventsRepository.limitStoredEvents(AnalyticsSdk.config.maxStoredEvents)
                    sendStoredEvents(providerName)
                    // Each event gets a new scope. The insert runs in the background, and
                    // sendEvent does not wait for it.
                    CoroutineScope(Dispatchers.Default).launch {
                        localEventsRepository.insertEvent(mappedEvent.toEventData())
                    }
                } else {
                    // An unregistered provider name yields null, and the event is skipped
                    // silently.
                    val provider = providersConfig.getProvider(providerName)
                    provider?.sendEvent(mappedEvent)
                }
            }
        } else {
            Timber.tag(AnalyticsConfig.tag)
                .d("Event send failed. SDK not initialized. Calling initialize again")

            fetchEventsConfigsUseCase.execute()
        }
    }

    @Throws(AnalyticsDataSourceException::class)
    private fun findEventDescription(event: AnalyticsEvent): EventDescription {
        // Lookup is by eventId. A missing id throws and aborts the whole send before any provider
        // is tried.
        val config = localDataSource.getMemoryEvents()[event.eventId]
        if (config != null) return config

        throw AnalyticsDataSourceException
            .get("Event with id %1s not found in memory events.".format(event.eventId))
    }

    @Throws(MapperException::class, ParametersMapperException::class)
    private fun mapped(providerName: String, eventDescription: EventDescription, analyticsEvent: AnalyticsEvent): MappedEvent {
        // A missing mapper and a null mapping result both fall back to toMappedEvent.
        val mapper = mappersByProvider[providerName]
        val mapped = mapper?.mapEvent(eventDescription, analyticsEvent.dataSchema, analyticsEvent.extras)
        return mapped ?: analyticsEvent.toMappedEvent(eventDescription)
    }

    private fun hasMemoryEvents() = localDataSource.getMemoryEvents().isNotEmpty()

    private fun sendStoredEvents(providerName: String) {
        val storedEventsCount = localEventsRepository.count()

        // Example: with a trigger of 20 and 25 stored events, 20 are read and handed to the
        // provider's sendEvents; with 19 stored, nothing is sent.
        if (storedEventsCount >= AnalyticsSdk.config.maxStoredEventsSendTrigger) {
            Timber.tag(AnalyticsConfig.tag).d("Sending events with count maxStoredEventsSendTrigger")
            providersConfig.getProvider(providerName)?.sendEvents(
                localEventsRepository.readEvents(AnalyticsSdk.config.maxStoredEventsSendTrigger)
            )
        }
    }
}
