package com.brimeria.analytics.config

/**
 * SDK settings: the brand reported as device brand, how many datalake events the store keeps, how
 * many stored events trigger (and make up) a batch, and the dispatch interval in seconds.
 */
data class Config(
    val brand: String,
    val maxStoredEvents: Int = 500,
    val maxStoredEventsSendTrigger: Int = 20,
    val eventsDispatchInterval: Int = 30,
)
