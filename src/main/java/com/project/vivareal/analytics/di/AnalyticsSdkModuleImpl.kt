/*
 * modules() creates the SDK as a side effect before returning any definitions, then registers
 * singletons that build on each other: the tracker provider, MadMetrics over it, then Analytics
 * and AnalyticsManager over MadMetrics. IAnalyticsManager resolves to the same AnalyticsManager
 * instance. MadMetrics and Analytics both receive the per-install anonymous id.
 */
package com.project.vivareal.analytics.di

import android.content.Context
import com.brimeria.analytics.AnalyticsSdk
import com.brimeria.analytics.config.Config
import com.brimeria.analytics.contract.AnalyticsContract
import com.jalderex.madmetrics.MadMetrics
import com.jalderex.madmetrics.providers.TrackerProvider
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.common.IAnalyticsManager
import com.project.vivareal.legacyAnalytics.AnalyticsManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import org.koin.dsl.module
import java.util.UUID

/**
 * Starts the analytics SDK (which loads its own Koin modules; Koin must be started with the
 * application context) and gives the app's analytics: the clickstream tracker over the SDK, the
 * MadMetrics dispatcher, Analytics and the legacy AnalyticsManager over the same dispatcher.
 */
class AnalyticsSdkModuleImpl {

    fun modules(): List<Module> {
        // This comes from the running Koin container, so calling modules() before Koin has started
        // makes GlobalContext.get() throw.
        val context: Context = GlobalContext.get().get()
        AnalyticsSdk.create(
            config = Config(brand = BRAND),
            externalProviders = analytics.StandInEventSender.outsideServices(),
            crashReporter = analytics.StandInCrashReporter,
            context = context,
        )
        return listOf(module {
            single { createClickStreamProvider(androidContext(), appVersion(androidContext()), get<AnalyticsContract>(), get()) }
            // The same TrackerProvider serves as both the main and the marketing provider, with no
            // third-party providers, and the user id starts out null.
            single {
                createMadMetrics(
                    mainProvider = get<TrackerProvider>(),
                    thirdPartyProviders = emptyList(),
                    marketingProvider = get<TrackerProvider>(),
                    userId = null,
                    anonymousId = anonymousId(androidContext())
                )
            }
            single<Analytics> { createAnalytics(get<MadMetrics>(), null, anonymousId(androidContext())) }
            single { AnalyticsManager(get()) }
            // Binds the interface to the existing singleton instead of creating a second instance.
            single<IAnalyticsManager> { get<AnalyticsManager>() }
        })
    }

    /**
     * If the package info can't be read, the version is an empty string instead of an error.
     */
    private fun appVersion(context: Context): String =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull().orEmpty()

    /** One id per install, kept in the app's preferences. */
    private fun anonymousId(context: Context): String {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        // The first call generates a UUID and saves it with apply. Later calls, including after
        // restarts, return the stored value.
        return preferences.getString(ANONYMOUS_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(ANONYMOUS_ID, it).apply() }
    }

    private companion object {
        const val BRAND = "vivareal"
        const val PREFERENCES = "analytics"
        const val ANONYMOUS_ID = "anonymous_id"
    }
}
