/*
 * Contract to fetch every stored experiment and to save a full list.
 */
package com.brimeria.abelardo.internal.data.storage

import com.brimeria.abelardo.internal.Experiment

internal interface ExperimentsStorage {
    fun fetchAll(): List<Experiment>
    fun save(experiments: List<Experiment>)
}
