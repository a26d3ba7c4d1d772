package com.brimeria.abelardo.internal.debug

import com.brimeria.abelardo.internal.ExperimentsRepository

object RepositoryProvider {
    /**
     * Must be assigned before any DebugViewModel refresh.
     */
    lateinit var repository: ExperimentsRepository
}
