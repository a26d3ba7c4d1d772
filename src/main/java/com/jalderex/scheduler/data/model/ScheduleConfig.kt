package com.jalderex.scheduler.data.model

import androidx.compose.material.Colors
import com.jalderex.proposal.domain.TransactionComposableResourceProvider
import com.jalderex.rentalsscheduler.domain.NavigationProvider
import com.jalderex.rentalsscheduler.domain.RentalsSchedulerAnalytics
import com.jalderex.rentalsscheduler.domain.RentalsSchedulerRepository
import com.jalderex.rentalsscheduler.domain.UserPreferencesRepository

/** What the host gives the rentals scheduler: its data, login state, navigation, palette and views. */
data class ScheduleConfig(
    val rentalsSchedulerRepository: RentalsSchedulerRepository,
    val userPreferencesRepository: UserPreferencesRepository,
    val navigationProvider: NavigationProvider,
    val theme: Colors,
    val rentalsSchedulerAnalytics: RentalsSchedulerAnalytics,
    val resourceProvider: TransactionComposableResourceProvider
)
