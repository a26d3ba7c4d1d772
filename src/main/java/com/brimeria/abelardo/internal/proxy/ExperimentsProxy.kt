/*
 * Contract to read experiments and to save a list, marked debug or not.
 */
package com.brimeria.abelardo.internal.proxy

import com.brimeria.abelardo.internal.Experiment

internal interface ExperimentsProxy {
    fun getExperiments(): List<Experiment>
    fun saveExperiments(experiments: List<Experiment>, isDebug: Boolean)
}
