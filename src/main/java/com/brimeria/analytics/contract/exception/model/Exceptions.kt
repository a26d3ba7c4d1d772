package com.brimeria.analytics.contract.exception.model

/** An event could not be mapped for a provider (its config lacks what the mapper needs). */
class MapperException(message: String) : Exception(message) {
    companion object {
        /**
         * For example, get("event", "Firebase") gives "Could not map event to Firebase".
         */
        fun get(source: String, target: String) = MapperException("Could not map $source to $target")
    }
}

/** The fetched config does not hold what was asked of it. */
class AnalyticsDataSourceException(message: String) : Exception(message) {
    companion object {
        /**
         * The message is used as given.
         */
        fun get(message: String) = AnalyticsDataSourceException(message)
    }
}

/** A provider's parameter layout does not fit the event's values. */
class ParametersMapperException(message: String? = null) : Exception(message)

/** The SDK could not get its event config. */
class InitializationException(message: String) : Exception(message) {
    companion object {
        /**
         * Always has the same fixed message.
         */
        fun get() = InitializationException("Events config could not be fetched")
    }
}
