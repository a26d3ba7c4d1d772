/*
 * Turns every legacy analytics call into one LegacyEvent, with a fixed event name and the given
 * key and value pairs as its properties, and sends it through MadMetrics.trackEvent by way of the
 * private track. The interface overrides and the extra public methods take the same path.
 * getInstance gives Java callers the instance registered in Koin.
 */
package com.project.vivareal.legacyAnalytics

import android.content.Context
import com.jalderex.madmetrics.MadMetrics
import com.project.vivareal.core.common.IAnalyticsManager
import com.project.vivareal.pojos.User
import com.project.vivareal.pojos.UserPOI
import org.koin.java.KoinJavaComponent

/**
 * The legacy analytics calls of the screens, each sent as a LegacyEvent through the same
 * MadMetrics dispatcher as the other events.
 */
class AnalyticsManager(private val madMetrics: MadMetrics) : IAnalyticsManager {

    /**
     * The cuid is MadMetrics' anonymous id for the user; no separate id is kept here.
     */
    override fun getCuid(context: Context): String = madMetrics.userData.anonymousId

    /**
     * Values go into the map as they are: booleans stay booleans, and null values stay as null
     * entries.
     */
    override fun trackPermission(permission: String, granted: Boolean) =
        track("PermissionAnswered", "permission" to permission, "granted" to granted)

    override fun accountScreenOpened(screenSource: String?) =
        track("AccountScreenOpened", "screen_source" to screenSource)

    override fun loginSuccess() = track("LoginSuccess")

    override fun openNotification() = track("NotificationOpened")

    override fun sendAdvertiseButtonClicked(user: User) = track("AdvertiseButtonClicked", "user_id" to user.id)

    override fun sendAdvertisePhoneClicked(user: User) = track("AdvertisePhoneClicked", "user_id" to user.id)

    /**
     * The whole data map becomes the value of one property.
     */
    override fun sendInAppMessaging(displayType: String, data: Map<String, String>) =
        track("InAppMessage", "display_type" to displayType, "data" to data)

    fun showInstallBanner(sourceScreen: String?) = track("InstallBannerShown", "screen_source" to sourceScreen)

    fun filterButtonClicked(screenSource: String?, buttonSource: String?) =
        track("FilterButtonClicked", "screen_source" to screenSource, "button_source" to buttonSource)

    fun switchResultsVisualizationMode(mode: String) = track("ResultsVisualizationSwitched", "mode" to mode)

    fun screenView(screenName: String) = track("ScreenView", "screen_name" to screenName)

    /**
     * A null comment is kept as a null property.
     */
    fun npsSent(score: Int, comment: String?) = track("NpsSent", "score" to score, "comment" to comment)

    fun share(screen: String, tab: String, listingId: String?) =
        track("ListingShared", "screen" to screen, "tab" to tab, "listing_id" to listingId)

    fun npsDismiss() = track("NpsDismissed")

    fun advertiseTabClicked() = track("AdvertiseTabClicked")

    fun hiddenNotification(type: String) = track("NotificationHidden", "type" to type)

    fun callsProperty(position: Int, source: String) =
        track("PropertyCalled", "position" to position, "source" to source)

    /**
     * Only the name of the place type's enum constant is sent, not the POI itself.
     */
    fun saveLocal(poi: UserPOI) = track("PoiSaved", "place_type" to poi.placeType.name)

    fun pushReceived(attributes: Map<String, String>) = track("PushReceived", "attributes" to attributes)

    /** A view or touch of the visit scheduler, under its own name, with its parameters and the user's id. */
    fun schedulerEventLegacy(eventName: String, eventBody: org.json.JSONObject, user: User) =
        track(eventName, "params" to eventBody.toString(), "user_id" to user.id)

    /**
     * The pairs keep their call order in the map. When a key is repeated, the last pair's value
     * wins.
     */
    private fun track(name: String, vararg properties: Pair<String, Any?>) =
        madMetrics.trackEvent(LegacyEvent(name, mapOf(*properties)))

    companion object {
        /** The app's instance, from Koin (loaded by AnalyticsSdkModuleImpl). */
        @JvmStatic
        fun getInstance(): AnalyticsManager = KoinJavaComponent.get(AnalyticsManager::class.java)
    }
}
