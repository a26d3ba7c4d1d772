package com.brimeria.lead.common

import kotlinx.coroutines.CoroutineDispatcher

/** The dispatchers the lead library runs its work on, given by the host app. */
interface CoroutineDispatcherProvider {
    /**
     * Supplied by the host so the dispatcher can be swapped, for example in tests.
     */
    fun io(): CoroutineDispatcher
}
