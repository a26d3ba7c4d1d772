package com.project.vivareal.resultpage.di

import org.koin.dsl.module

// The result page area (issue 8) fills this module.
object ResultPageModule {
    val module = module { }
}
