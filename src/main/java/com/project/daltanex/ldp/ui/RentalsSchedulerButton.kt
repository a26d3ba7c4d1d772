/*
 * Shows a scheduling button for one listing and wires it to the shared Scheduler. Dependencies
 * come from Koin's root scope, and the launcher is registered before Scheduler.setup because the
 * navigation provider wraps it. When a launched activity returns RESULT_OK, the callback raises a
 * load flag and rebuilds the schedule info. Both values live in Compose state handed to
 * ScheduleButton.
 */
package com.project.daltanex.ldp.ui

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.interactor.account.LocalUserProfileInteractor
import com.jalderex.proposal.domain.TransactionComposableResourceProvider
import com.jalderex.rentalsscheduler.domain.RentalsSchedulerAnalytics
import com.jalderex.rentalsscheduler.domain.RentalsSchedulerRepository
import com.jalderex.rentalsscheduler.domain.UserPreferencesRepository
import com.jalderex.rentalsscheduler.models.ScheduleInfo
import com.jalderex.rentalsscheduler.ui.ScheduleButton
import com.jalderex.scheduler.Scheduler
import com.jalderex.scheduler.data.model.ScheduleConfig
import com.project.vivareal.commons.ui.theme.Colors
import com.project.vivareal.ldp.factory.ScheduleInfoFactory
import com.project.vivareal.ldp.providers.NavigationProviderImpl

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

/**
 * The opt-in is required because scopeRegistry is a Koin internal API.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun RentalsSchedulerButton(modifier: Modifier, listing: Listing) {
    // Each lookup runs once per composition lifetime; Koin's get throws if no definition is
    // registered.
    val userPreferencesRepository = remember { GlobalContext.get().scopeRegistry.rootScope.get<UserPreferencesRepository>() }
    val rentalsSchedulerRepository = remember { GlobalContext.get().scopeRegistry.rootScope.get<RentalsSchedulerRepository>() }
    val localUserProfileInteractor = remember { GlobalContext.get().scopeRegistry.rootScope.get<LocalUserProfileInteractor>() }
    val rentalsSchedulerAnalytics = remember { GlobalContext.get().scopeRegistry.rootScope.get<RentalsSchedulerAnalytics>() }
    val resourceProvider = remember { GlobalContext.get().scopeRegistry.rootScope.get<TransactionComposableResourceProvider>() }
    // This remember has no key, so a new listing passed on recomposition does not rebuild the info
    // here; only the launcher callback rebuilds it.
    val viewState = remember { mutableStateOf(buildScheduleInfo(localUserProfileInteractor, listing)) }
    // Passed as shouldLoadScheduleInfo; it starts false and nothing here resets it after it turns
    // true.
    val isListingCalled = remember { mutableStateOf(false) }
    // Refreshes the schedule info once the login screen returns successfully
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            isListingCalled.value = true
            // Calls execute again so the rebuilt info uses the profile as it is after the returned
            // activity.
            viewState.value = buildScheduleInfo(localUserProfileInteractor, listing)
        }
    }
    // Set up once per launcher (kept by remember), not on every recomposition.
    val theme = Colors.theme()
    // The theme is read on every composition, but only the value at the first setup for this
    // launcher reaches the config.
    remember(launcher) { Scheduler.setup(
        ScheduleConfig(
            rentalsSchedulerRepository = rentalsSchedulerRepository,
            userPreferencesRepository = userPreferencesRepository,
            navigationProvider = NavigationProviderImpl(launcher),
            theme = theme,
            rentalsSchedulerAnalytics = rentalsSchedulerAnalytics,
            resourceProvider = resourceProvider
        )
    ) }
    // The State holders themselves are passed, not their values, so writes in the callback reach
    // ScheduleButton.
    ScheduleButton(modifier = modifier, scheduleInfo = viewState, shouldLoadScheduleInfo = isListingCalled, resourceProvider = resourceProvider)
}

/**
 * Runs synchronously, both during first composition and inside the result callback.
 */
internal fun buildScheduleInfo(localUserProfileInteractor: LocalUserProfileInteractor, listing: Listing): ScheduleInfo =
    ScheduleInfoFactory.createScheduleInfo(localUserProfileInteractor.execute(), listing)
