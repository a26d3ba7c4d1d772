/*
 * Keeps experiments in a shared map from key to value; each save adds to or overwrites entries
 * without clearing old ones.
 */
package com.brimeria.abelardo.internal.data.memory

import com.brimeria.abelardo.internal.Experiment

internal object DebugExperimentsMemoryImpl : ExperimentsMemory {

    private val experiments = mutableMapOf<String, String?>()

    override fun getExperiments(): List<Experiment> = collectExperiments()

    override fun saveExperiments(experiments: List<Experiment>) {
        // A null key or value is stored as an empty string, so all null-keyed experiments share
        // one entry.
        experiments.forEach { (identifier, variation) ->
            this.experiments[identifier.orEmpty()] = variation.orEmpty()
        }
    }

    internal fun collectExperiments(): List<Experiment> {
        val exps = mutableListOf<Experiment>()
        experiments.forEach {
            exps.add(Experiment(it.key, it.value))
        }
        return exps.toList()
    }
}
