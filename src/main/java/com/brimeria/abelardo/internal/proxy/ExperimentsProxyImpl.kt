/*
 * Merges two experiment memories: reads lay debug variants over the regular experiments by name,
 * and each save goes to one of the two memories, chosen by a flag.
 */
package com.brimeria.abelardo.internal.proxy

import com.brimeria.abelardo.internal.Experiment
import com.brimeria.abelardo.internal.data.memory.ExperimentsMemory

internal class ExperimentsProxyImpl(
    private val memory: ExperimentsMemory,
    private val debugMemory: ExperimentsMemory
) : ExperimentsProxy {

    override fun getExperiments(): List<Experiment> {
        // A variant forced through the debug memory replaces the one of the same experiment.
        val forced = debugMemory.getExperiments().associate { it.name to it.variant }
        // Only experiments already in the regular memory are returned, so a debug entry whose name
        // has no match there is dropped.
        return memory.getExperiments().map { forced[it.name]?.let { variant -> it.copy(variant = variant) } ?: it }
    }

    override fun saveExperiments(experiments: List<Experiment>, isDebug: Boolean) {
        if (isDebug) {
            debugMemory.saveExperiments(experiments)
        } else {
            memory.saveExperiments(experiments)
        }
    }
}
