package com.project.vivareal.lead.di

import org.koin.core.module.Module
import org.koin.dsl.module

// The lead area (issue 10) fills this module.
object LeadModule {
    fun module(): Module = module { }
}
