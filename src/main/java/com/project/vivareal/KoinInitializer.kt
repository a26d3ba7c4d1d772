package com.project.vivareal

import android.app.Application

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.project.vivareal.analytics.di.AnalyticsSdkModuleImpl
import com.project.vivareal.di.AccountModuleImpl
import com.project.vivareal.di.ApplicationModuleImpl
import com.project.vivareal.di.LocalLDPModule
import com.project.vivareal.lead.di.LeadModule
import com.brimeria.ldp.AppLDP
import com.project.vivareal.commons.ui.theme.Colors
import com.project.vivareal.remoteconfig.di.RemoteConfigModuleImpl
import com.project.vivareal.resultpage.di.ResultPageModule

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin

object KoinInitializer {
    @JvmStatic
    fun start(application: Application){
        // Koin must be started before loadKoinModules runs, since loading needs an existing Koin
        // context.
        startKoin {
            androidContext(application)
        }
        // FirebaseAuth and FirebaseRemoteConfig instances are fetched here, so Firebase must be
        // initialized before start is called.
        // The listing library's palette and default resources; the app's modules below override
        // its resource provider with their own.
        AppLDP.initKoin(Colors.palette())
        val modules = listOf(
                ApplicationModuleImpl().module(),
                AccountModuleImpl().module(),
                RemoteConfigModuleImpl().createModule(FirebaseAuth.getInstance(), FirebaseRemoteConfig.getInstance()),
                LocalLDPModule.module(),
                LeadModule.module(),
                ResultPageModule.module)

        loadKoinModules(modules + AnalyticsSdkModuleImpl().modules())
        LeadModule.initLead()
    }
}
