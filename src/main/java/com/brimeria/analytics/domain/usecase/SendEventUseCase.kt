/*
 * Declares one call that takes a single AnalyticsEvent to send; implementations decide how.
 */
package com.brimeria.analytics.domain.usecase

import com.brimeria.analytics.contract.model.AnalyticsEvent

internal interface SendEventUseCase {
    fun sendEvent(analyticsEvent: AnalyticsEvent)
}
