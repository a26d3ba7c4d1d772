/*
 * Starts StandInBackend and the app's Koin graph from ApplicationModuleImpl, so tests can pull
 * real dependencies with get(). The backend URL property and Paper are set up before Koin starts,
 * and close stops Koin before shutting the backend down.
 */
package com.jalderex.core.search

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.StandInBackend
import com.jalderex.core.data.datasource.cloud.BackendSettings
import com.project.vivareal.di.ApplicationModuleImpl
import io.paperdb.Paper
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/** The stand-in backend and the app's data layer as Koin builds it at start. */
class CoreKoin {
    val context: Context = ApplicationProvider.getApplicationContext()
    val backend = StandInBackend()

    init {
        System.setProperty(BackendSettings.PROPERTY, backend.start(0))
        Paper.init(context)
        // Destroying the stored glossary book keeps data saved by an earlier test out of this one.
        Paper.book("glossary").destroy()
        // startKoin fails while a global context already exists, so any earlier one is stopped
        // first.
        if (GlobalContext.getOrNull() != null) stopKoin()
        startKoin {
            androidContext(context)
            modules(ApplicationModuleImpl().module())
        }
    }

    /**
     * Resolves from the global context, so it only works between construction and close.
     */
    inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    fun close() {
        stopKoin()
        backend.shutdown()
        System.clearProperty(BackendSettings.PROPERTY)
    }
}
