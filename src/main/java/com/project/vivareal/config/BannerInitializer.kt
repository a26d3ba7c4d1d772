/*
 * Connects the Banner library to analytics. It sets the banner user id from the analytics cuid,
 * then forwards each in-app message event's display type and data to analytics.
 */
package com.project.vivareal.config

import android.content.Context
import com.jalderex.banner.domain.Banner
import com.jalderex.banner.domain.InAppMessageEvent
import com.project.vivareal.core.common.IAnalyticsManager

object BannerInitializer {

    @JvmStatic
    fun init(context: Context, analytics: IAnalyticsManager) {

        Banner.setCuid(analytics.getCuid(context))

        Banner.setInAppMessageListener { inAppMessageEvent: InAppMessageEvent ->
            analytics.sendInAppMessaging(
                displayType = inAppMessageEvent.message.displayType,
                data = inAppMessageEvent.data
            )
        }
    }
}
