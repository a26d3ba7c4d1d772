/*
 * Builds the experiments manager by wiring in-memory stores, a Retrofit-backed service and JSON
 * storage into a repository, and publishes that repository through RepositoryProvider.
 */
package com.brimeria.abelardo.public_

import com.brimeria.abelardo.internal.ExperimentsRepository
import com.brimeria.abelardo.internal.data.memory.DebugExperimentsMemoryImpl
import com.brimeria.abelardo.internal.data.memory.ExperimentsMemoryImpl
import com.brimeria.abelardo.internal.debug.RepositoryProvider
import com.brimeria.abelardo.internal.data.service.ExperimentsService
import com.brimeria.abelardo.internal.data.storage.ExperimentsStorageImpl
import com.brimeria.abelardo.internal.data.storage.JsonSerialWrapper
import com.brimeria.abelardo.internal.network.ApiClient
import com.brimeria.abelardo.internal.proxy.ExperimentsProxyImpl

import kotlinx.serialization.json.Json

internal object ExperimentsManagerFactory {

    fun createManager(): ExperimentsManager {
        // Both memories are shared object instances, so every manager built here reads and writes
        // the same experiments.
        val memory = ExperimentsMemoryImpl
        val debugMemory = DebugExperimentsMemoryImpl
        val proxy = ExperimentsProxyImpl(memory, debugMemory)
        val service = ApiClient.getRetrofit().create(ExperimentsService::class.java)
        // Json here is the library's default configuration instance.
        val serialWrapper = JsonSerialWrapper(Json)
        val storage = ExperimentsStorageImpl(serialWrapper)
        // Proxy, service and storage are wired together only here; callers get no other way to
        // build a repository. The debug screen reads the latest one.
        return ExperimentsRepository(proxy, service, storage).also { RepositoryProvider.repository = it }
    }
}
