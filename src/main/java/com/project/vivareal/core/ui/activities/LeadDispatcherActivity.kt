package com.project.vivareal.core.ui.activities

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.project.vivareal.core.analytics.enums.ScreenOption
import com.project.vivareal.pojos.Lead
import com.project.vivareal.pojos.Property

// Sends a one-click lead with its animation; the lead issue completes the sending. Here: its start.
class LeadDispatcherActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun launch(
            context: Context, lead: Lead, property: Property, centerX: Int, centerY: Int, screenSource: ScreenOption,
            origin: String?, originType: String?, leadType: String, message: String, fromPush: Boolean, fromDeepLink: Boolean
        ) {
            context.startActivity(
                Intent(context, LeadDispatcherActivity::class.java)
                    .putExtra("LeadDispatcherActivity.Property", property)
                    .putExtra("LeadDispatcherActivity.Center", intArrayOf(centerX, centerY))
                    .putExtra("LeadDispatcherActivity.ScreenSource", screenSource)
                    .putExtra("LeadDispatcherActivity.LeadType", leadType)
                    .putExtra("LeadDispatcherActivity.Message", message)
            )
        }
    }
}
