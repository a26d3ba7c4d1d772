/*
 * Builds a one-time WorkManager request for FetchEventsConfigsWorker that runs only on a connected
 * network and carries AnalyticsConfig.tag, then enqueues it as unique work under a fixed name.
 */
package com.brimeria.analytics.domain.usecase

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.brimeria.analytics.domain.config.AnalyticsConfig
import com.brimeria.analytics.worker.FetchEventsConfigsWorker

/** Enqueues the config fetch once at a time: a fetch already waiting or running is kept. */
internal class FetchEventsConfigsUseCaseImpl(private val context: Context) : FetchEventsConfigsUseCase {
    override fun execute() {
        val request = OneTimeWorkRequestBuilder<FetchEventsConfigsWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .addTag(AnalyticsConfig.tag)
            .build()
        // With KEEP, repeated calls add nothing while this work is pending or running; once it
        // finishes, the next call enqueues a new run.
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.KEEP, request)
    }

    companion object {
        /**
         * The unique-work key; anything that looks up or cancels this fetch by name must use the
         * same string.
         */
        const val WORK_NAME = "brimeria-analytics-fetch-events-configs"
    }
}
