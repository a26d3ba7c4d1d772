/*
 * Contract to read the experiment list and to save a whole new one.
 */
package com.brimeria.abelardo.internal.data.memory

import com.brimeria.abelardo.internal.Experiment

internal interface ExperimentsMemory {
    fun getExperiments(): List<Experiment>
    fun saveExperiments(experiments: List<Experiment>)
}
