package com.brimeria.abelardo.internal.proxy

import com.brimeria.abelardo.internal.data.memory.ExperimentsMemory

internal class ExperimentsProxyImpl(
    private val memory: ExperimentsMemory,
    private val debugMemory: ExperimentsMemory
) : ExperimentsProxy {

    override fun getExperiments(): List<Experiment> {
        // Reads come only from the regular memory; experiments saved with isDebug never appear
        // here.
        return memory.getExperiments()
    }

    override fun saveExperiments(experiments: List<Experiment>, isDebug: Boolean) {
        // The flag picks exactly one target, so a debug save leaves the regular memory untouched.
        if (isDebug) {
            debugMemory.saveExperiments(experiments)
        } else {
            memory.saveExperiments(experiments)
        }
    }
}
