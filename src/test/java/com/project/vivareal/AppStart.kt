package com.project.vivareal

import backend.StandInBackend
import maps.StandInMaps
import signin.SmartLockStandIn
import com.jalderex.core.data.datasource.cloud.BackendSettings
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/** The stand-in backend for tests that start the whole app (VivaApplication). */
object AppStart {
    private var backend: StandInBackend? = null
    private var url = ""

    /** Call from @BeforeClass: the Application starts before each test, and reaches the backend, the maps renderer and the credentials service. */
    fun backend() {
        StandInMaps.install()
        SmartLockStandIn.install()
        if (backend == null) {
            backend = StandInBackend().also { url = it.start(0) }
        }
        // Set on every call: the core's tests clear it when they stop their own backend.
        System.setProperty(BackendSettings.PROPERTY, url)
    }

    /** Call from @After: the next test's Application starts Koin again. */
    fun stop() {
        if (GlobalContext.getOrNull() != null) stopKoin()
    }
}
