package com.project.vivareal.di

import com.brimeria.ldp.repository.LDPRepository
import com.brimeria.ldp.ui.provider.LDPResourceProvider
import com.project.vivareal.ldp.data.repository.LDPRepositoryImpl
import com.project.vivareal.ldp.providers.LDPResourceProviderImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** The app's side of the listing detail page: the glossary repository and resources the library asks for. */
object LocalLDPModule {
    fun module(): Module = module {
        factory<LDPRepository> { LDPRepositoryImpl(get()) }
        factory<LDPResourceProvider> { LDPResourceProviderImpl(androidContext()) }
    }
}
