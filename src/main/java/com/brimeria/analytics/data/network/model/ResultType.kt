package com.brimeria.analytics.data.network.model

/** Outcome of a call to the tracker. */
sealed class ResultType {
    /**
     * The server answered with a 2xx status.
     */
    object Success : ResultType()
    /** The server refused the call or answered something unexpected. */
    data class GenericError(val exception: Throwable) : ResultType()
    /** The server could not be reached; the events are kept for a later batch. */
    data class NetworkError(val exception: Throwable) : ResultType()
}
