/*
 * Factory functions that wire up analytics. createMadMetrics builds the MadMetrics instance from
 * the user and anonymous ids, a fixed application value and the main, marketing and third-party
 * providers. createAnalytics wraps an existing instance in AnalyticsImpl, which keeps its own copy
 * of the ids. createClickStreamProvider builds a ClickStreamProvider and returns it as a
 * TrackerProvider.
 */
package com.project.vivareal.analytics.di

import android.content.Context
import com.jalderex.madmetrics.MadMetrics
import com.jalderex.madmetrics.events.common.EventApplication
import com.jalderex.madmetrics.model.common.UserData
import com.jalderex.madmetrics.providers.TrackerProvider
import com.brimeria.analytics.contract.AnalyticsContract
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.analytics.AnalyticsImpl
import com.project.vivareal.analytics.providers.ClickStreamProvider
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider

fun createAnalytics(madMetrics: MadMetrics, userId: String?, anonymousId: String): Analytics =
    AnalyticsImpl(userId, anonymousId, madMetrics)

fun createMadMetrics(
    mainProvider: TrackerProvider,
    thirdPartyProviders: List<TrackerProvider>,
    marketingProvider: TrackerProvider,
    userId: String?,
    anonymousId: String
): MadMetrics =
    MadMetrics(
        UserData(userId, anonymousId),
        EventApplication.DALTANEX,
        mainProvider,
        marketingProvider,
        thirdPartyProviders
    )

fun createClickStreamProvider(
    context: Context,
    version: String,
    analyticsContract: AnalyticsContract,
    remoteConfig: RemoteConfigProvider
): TrackerProvider =
    ClickStreamProvider(context, version, remoteConfig, analyticsContract)
