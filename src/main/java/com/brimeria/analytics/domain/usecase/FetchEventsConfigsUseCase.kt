package com.brimeria.analytics.domain.usecase

/**
 * Callers only start the fetch; no result is handed back to them.
 */
internal interface FetchEventsConfigsUseCase {
    /** Starts fetching the event config in the background. */
    fun execute()
}
