/*
 * Implements ExperimentsManager on top of a local store, a remote segmentation service and a proxy
 * that serves reads. refreshExperiments loads stored experiments into the proxy. It then posts the
 * segmentation id and app version to a brand-specific URL and saves a successful response to
 * storage. The outcome goes to the optional callback. Fetched results are written only to storage,
 * so the proxy gets them when a later refresh loads storage.
 */
package com.brimeria.abelardo.internal

import com.brimeria.abelardo.internal.data.service.ExperimentsService
import com.brimeria.abelardo.internal.data.service.FetchExperimentsRequest
import com.brimeria.abelardo.internal.data.service.UserRequest
import com.brimeria.abelardo.internal.data.service.postSegmentation
import com.brimeria.abelardo.internal.data.storage.ExperimentsStorage
import com.brimeria.abelardo.internal.proxy.ExperimentsProxy
import com.brimeria.abelardo.public_.ExperimentsConfig
import com.brimeria.abelardo.public_.ExperimentsManager
import com.jalderex.core.data.datasource.cloud.BackendSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ExperimentsRepository(
    private val proxy: ExperimentsProxy,
    private val service: ExperimentsService,
    private val storage: ExperimentsStorage,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
): ExperimentsManager {

    override fun getVariantMap(): Map<String, String> {
        // Track and version form the key, and name and variant form the value: track 2, version 5,
        // name "checkout", variant "B" gives "TestAB2.5" mapped to "checkout_B". Null fields print
        // as "null", and on duplicate keys the last experiment wins.
        return proxy.getExperiments().associate {
            "TestAB%1\$s.%2\$s".format(it.track, it.version) to "%1\$s_%2\$s".format(it.name, it.variant)
        }
    }

    override fun refreshExperiments(callback: ((Result<Unit>) -> Unit)?) {
        // Runs on a new scope on the dispatcher, IO by default, so the call returns at once and
        // the callback runs on that dispatcher.
        CoroutineScope(dispatcher).launch {
            val experiments = storage.fetchAll()
            // Loads the stored set before the network call, so reads reflect it even when the
            // request fails.
            proxy.saveExperiments(experiments, false)

            val baseURL = buildBaseUrl() + "/segmentation"
            val request = buildRequest()

            try {
                val result = service.postSegmentation(baseURL, request)

                result
                    .onSuccess { saveExperiments(it, callback) }
                    .onFailure { reportFailure(it, callback) }
            } catch (e: ClassCastException) {
                // A ClassCastException from postSegmentation is reported the same way as a failed
                // Result.
                reportFailure(e, callback)
            }
        }
    }

    private fun buildBaseUrl(): String {
        val brand = ExperimentsConfig.brand.name.lowercase()

        // The brand name is lowercased and appended directly, and "/segmentation" is added by the
        // caller.
        return BackendSettings.urlOf("abelardo") + brand
    }

    fun getExperiments(): ArrayList<Experiment> = ArrayList(proxy.getExperiments())

    private fun buildRequest() = FetchExperimentsRequest(
        user = UserRequest(id = ExperimentsConfig.segmentationId),
        appVersion = ExperimentsConfig.appVersion
    )

    private fun reportFailure(error: Throwable, callback: ((Result<Unit>) -> Unit)?) {
        if (callback != null) callback(Result.failure(error))
    }

    private fun saveExperiments(experiments: List<Experiment>, callback: ((Result<Unit>) -> Unit)?) {
        try {
            storage.save(experiments)
            // Success is reported only after storage.save returns, and a throw from save becomes a
            // failure result.
            if (callback != null) callback(Result.success(Unit))
        } catch (e: Exception) {
            reportFailure(e, callback)
        }
    }

    /**
     * Passes true to saveExperiments, unlike the false used for experiments loaded from storage.
     */
    fun forceVariant(experiment: String, variant: String) {
        // Version and track stay null, so this entry's key in getVariantMap is "TestABnull.null".
        proxy.saveExperiments(listOf(Experiment(experiment, variant)), true)
    }
}
