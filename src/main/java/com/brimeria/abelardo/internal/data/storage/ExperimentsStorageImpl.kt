/*
 * Persists the experiment list as one JSON string under a single preferences key, converted by
 * JsonSerialWrapper in both directions, so each save replaces the whole previous list.
 */
package com.brimeria.abelardo.internal.data.storage

import com.brimeria.abelardo.internal.Experiment
import com.brimeria.abelardo.public_.ExperimentsConfig

/**
 * The last segmentation answer, as JSON in the SDK's shared preferences.
 */
internal class ExperimentsStorageImpl(
    private val serialWrapper: JsonSerialWrapper
) : ExperimentsStorage {

    override fun fetchAll(): List<Experiment> {
        // Returns an empty list when nothing was saved yet; a saved string that does not decode
        // makes decode throw.
        val text = ExperimentsConfig.sharedPreferences.getString(KEY_EXPERIMENTS, null) ?: return emptyList()
        return serialWrapper.decode(text)
    }

    override fun save(experiments: List<Experiment>) {
        // apply() writes to disk in the background, but the in-memory preferences already hold the
        // new string for the next fetchAll.
        ExperimentsConfig.sharedPreferences.edit()
            .putString(KEY_EXPERIMENTS, serialWrapper.encode(experiments))
            .apply()
    }

    private companion object {
        const val KEY_EXPERIMENTS = "experiments"
    }
}
