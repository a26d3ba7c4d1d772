/*
 * Keeps the latest experiments keyed by name; each save replaces the whole set, and save and read
 * lock together so reads never see a half-filled map.
 */
package com.brimeria.abelardo.internal.data.memory

import com.brimeria.abelardo.internal.Experiment

internal object ExperimentsMemoryImpl : ExperimentsMemory {

    private val experiments = mutableMapOf<String, Experiment>()

    override fun getExperiments(): List<Experiment> = collectExperiments()

    @Synchronized
    override fun saveExperiments(experiments: List<Experiment>) {
        this.experiments.clear()
        // Unnamed experiments are dropped, and with duplicate names the last one wins.
        experiments.forEach { experiment ->
            experiment.name?.let { nonNullName ->
                this.experiments[nonNullName] = experiment
            }
        }
    }

    @Synchronized
    internal fun collectExperiments(): List<Experiment> {
        val exps = mutableListOf<Experiment>()
        experiments.forEach {
            exps.add(it.value)
        }
        return exps.toList()
    }
}
