package com.brimeria.analytics.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.brimeria.analytics.contract.exception.model.InitializationException
import com.brimeria.analytics.data.api.analytics.model.EventsResponse
import com.brimeria.analytics.data.repository.local.datasource.AnalyticsLocalDataSource.WithProviders
import com.brimeria.analytics.domain.config.AnalyticsConfig
import com.brimeria.analytics.domain.exception.wrapper.ErrorHandlerWrapper
import com.brimeria.analytics.domain.repository.AnalyticsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Essa classe é responsável por realizar a busca da configuração dos eventos de forma assíncrona utilizando o WorkManager
 * **/
internal class FetchEventsConfigsWorker(
    context: Context,
    private val params: WorkerParameters,
) : CoroutineWorker(context, params), KoinComponent {


    private val repository by inject<AnalyticsRepository>()
    private val localDataSource: WithProviders by inject()

    override suspend fun doWork(): Result {
        // The attempt count is checked against the configured maximum, so a value of 3
        // allows attempts 0 to 3 and fails on the fifth one.
        if (params.runAttemptCount > AnalyticsConfig.provideMaxRetries()) {
            ErrorHandlerWrapper.handle(InitializationException.get())
            return Result.failure()
        }

        // A failed result or a null success value both lead to a retry until the attempt limit
        // above is reached.
        return withContext(Dispatchers.IO) {
            repository.findEventsConfigs()
                .takeIf { configData -> configData.isSuccess }
                ?.getOrNull()
                ?.let { response -> applyResponse(response) } ?: Result.retry()
        }
    }

    private fun applyResponse(response: EventsResponse): Result {
        val eventsDescriptions = response.eventDescriptions
        val providersParameters = response.providersParameters
        // Event descriptions are saved before provider parameters; if the second save throws, the
        // first remains stored.
        localDataSource.run {
            saveEventDescriptions(eventsDescriptions)
            saveProvidersParameters(providersParameters)
        }
        // Success is returned only after both saves complete without throwing.
        return Result.success()
    }
}
