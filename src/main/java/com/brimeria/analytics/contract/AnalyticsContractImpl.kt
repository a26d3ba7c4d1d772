package com.brimeria.analytics.contract

import com.brimeria.analytics.contract.model.AnalyticsEvent
import com.brimeria.analytics.domain.exception.wrapper.ErrorHandlerWrapper
import com.brimeria.analytics.domain.usecase.SendEventUseCase

/** An event the SDK can't take (unknown id, config it can't map with) is reported, not thrown. */
internal class AnalyticsContractImpl(private val sendEventUseCase: SendEventUseCase) : AnalyticsContract {
    override fun sendEvent(event: AnalyticsEvent) {
        // Only Exception is caught; an Error still reaches the host.
        try {
            sendEventUseCase.sendEvent(event)
        } catch (e: Exception) {
            ErrorHandlerWrapper.handle(e)
        }
    }
}
