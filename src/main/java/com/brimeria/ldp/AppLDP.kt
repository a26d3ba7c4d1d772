/*
 * Adds LDP bindings to an already started Koin container. The caller's Compose Colors are
 * registered as a singleton, and a resource provider is built from the Android context.
 */
package com.brimeria.ldp

import androidx.compose.material.Colors
import com.brimeria.ldp.ui.provider.LDPResourceProvider
import com.brimeria.ldp.ui.provider.LDPResourceProviderImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

object AppLDP {
    fun initKoin(colors :Colors) {
       loadKoinModules(module {
           single { colors }
           // factory creates a new provider for each lookup. androidContext() requires Koin to
           // have been started with an Android context.
           factory< LDPResourceProvider> { LDPResourceProviderImpl(androidContext()) }
       })

    }
}
