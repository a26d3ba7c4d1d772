package com.brimeria.abelardo.internal.debug

import com.brimeria.abelardo.internal.ExperimentsRepository

internal object RepositoryProvider {
    /**
     * Assigned by ExperimentsManagerFactory.createManager; must be before any DebugViewModel refresh.
     */
    lateinit var repository: ExperimentsRepository
}
