package com.jalderex.core

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** The coroutine contexts the core's interactors run on. */
open class AlfredContextProvider {
    /**
     * Open so a subclass can supply another context in place of Dispatchers.IO.
     */
    open val io: CoroutineContext = Dispatchers.IO
}
