package com.brimeria.analytics.config

import com.brimeria.analytics.core.model.Provider.Companion.isDatalakeProvider
import com.brimeria.analytics.domain.sender.EventSender

/**
 * The senders by provider name. Datalake events are stored and go out in batches through the
 * tracker sender, so both datalake names lead to it.
 */
class ProvidersConfig(
    private val trackerProvider: EventSender,
    private val externalProviders: List<EventSender>,
) {
    /**
     * Both datalake names and the tracker's name lead to the tracker. Other names go to the first
     * external sender with that name, or to null when none has it.
     */
    fun getProvider(name: String): EventSender? =
        if (name.isDatalakeProvider() || name == trackerProvider.name) trackerProvider
        else externalProviders.firstOrNull { it.name == name }
}
