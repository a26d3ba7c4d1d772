package com.project.vivareal.di

import org.koin.core.module.Module
import org.koin.dsl.module

// The listing detail page area (issue 10) fills this module.
object LocalLDPModule {
    fun module(): Module = module { }
}
