package com.project.vivareal.lead.di

import com.brimeria.lead.di.Lead
import com.project.vivareal.core.lead.PhoneLeadManager
import com.project.vivareal.core.lead.PhoneLeadViewModel
import com.project.vivareal.core.managers.PrivacyTermConsentManager
import com.project.vivareal.lead.LeadListingLoader
import com.project.vivareal.lead.provider.CoroutineDispatcherProviderImpl
import com.project.vivareal.lead.provider.LeadComposableResourceProviderImpl
import com.project.vivareal.lead.provider.LeadNavigationProviderImpl
import com.project.vivareal.lead.repository.LeadAnalyticsRepositoryImpl
import com.project.vivareal.lead.repository.LeadRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** The app's side of the leads: the lead library's implementations, consent and the phone lead. */
object LeadModule {
    fun module(): Module = module {
        // Each single is created once and shared by the whole app, including the lead library
        // through initLead.
        single { PrivacyTermConsentManager(androidContext(), get()) }
        single { LeadRepositoryImpl(androidContext(), get()) }
        single { LeadAnalyticsRepositoryImpl(get()) }
        single { LeadComposableResourceProviderImpl() }
        single { LeadNavigationProviderImpl() }
        single { CoroutineDispatcherProviderImpl() }
        viewModel { PhoneLeadViewModel(get(), get(), get(), get(), get()) }
        // One manager per screen: it remembers whether its phone lead was sent.
        factory { PhoneLeadManager(get(), get()) }
        // A new loader is built each time one is asked for.
        factory { LeadListingLoader(get(), get()) }
    }

    /** Hands the lead library the app's implementations; the module above must be loaded. */
    fun initLead() = GlobalContext.get().run {
        // The arguments follow Lead.init's order. Each get throws if this module has not been
        // loaded into Koin.
        Lead.init(
            get<LeadRepositoryImpl>(),
            get<LeadNavigationProviderImpl>(),
            get<LeadComposableResourceProviderImpl>(),
            get<CoroutineDispatcherProviderImpl>(),
            get<LeadAnalyticsRepositoryImpl>()
        )
    }
}
