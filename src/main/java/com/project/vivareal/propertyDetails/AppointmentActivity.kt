/*
 * Hosts the scheduling screen that the Scheduler library provides. On creation it registers the
 * signed-in user with the library as a consumer, sets up a toolbar whose home button closes the
 * screen, and attaches the scheduler into a view group. The activity is also the library's
 * listener: it turns each view or touch event into a legacy analytics event that carries the
 * event's params and the current user id. Opening and closing play slide animations.
 */
package com.project.vivareal.propertyDetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.jalderex.scheduler.Scheduler
import com.project.vivareal.R
import com.jalderex.scheduler.data.model.RoleType
import com.jalderex.scheduler.features.EventProperties
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.legacyAnalytics.AnalyticsManager
import com.project.vivareal.pojos.User
import org.json.JSONObject
import org.koin.android.ext.android.inject

class AppointmentActivity : AppCompatActivity(), Scheduler.SchedulerListener {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, AppointmentActivity::class.java))
        }
    }

    /** UserController */
    private val userController by inject<UserController>()

    override fun finish() {
        super.finish()
        // Called after super.finish() so the slide-down replaces the default exit animation; the 0
        // means the screen underneath appears without animation.
        overridePendingTransition(0, R.anim.slide_down_fade_out)
    }

    /** onCreate lifecycle call */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_up_fade_in, 0)
        setContentView(R.layout.activity_scheduler)

        // The user is handed to the Scheduler before initViews attaches it.
        initData()
        initViews()
    }

    private fun initData() {
        // With no signed-in user, or a user without an id, no user is set on the Scheduler.
        userController.getUser()?.let { user ->
            user.id?.let { safeId ->
                Scheduler.setUser(
                    com.jalderex.scheduler.data.model.User(
                        id = safeId,
                        name = user.name,
                        roleType = RoleType.CONSUMER
                    )
                )
            }
        }
    }

    /**
     * Perform startup of views, by setting support actionBar, attaching the scheduler to its view group
     */
    private fun initViews() {
        setSupportActionBar(findViewById(R.id.toolbarView))
        supportActionBar?.let { safeActionBar ->
            safeActionBar.setDisplayHomeAsUpEnabled(true)
            safeActionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }

        Scheduler.attach(supportFragmentManager, R.id.schedulerViewGroup, this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewEvent(properties: EventProperties.View) {
        // The name is used as given, so a name "Visit" yields "ScheduleVisitView"; touch events
        // below capitalize theirs instead.
        val eventName = "Schedule${properties.name}View"
        val eventBody = JSONObject(properties.params)

        // Only the id is copied into the analytics User, and it stays null when nobody is signed
        // in.
        val user = User().apply { id = userController.getUser()?.id }
        AnalyticsManager.getInstance().schedulerEventLegacy(eventName, eventBody, user)
    }

    override fun onTouchEvent(properties: EventProperties.Touch) {
        // capitalize() uppercases only the first character, so "confirm" becomes
        // "ScheduleConfirmTouched".
        val eventName = "Schedule${properties.name.capitalize()}Touched"
        val eventBody = JSONObject(properties.params)
        val user = User().apply { id = userController.getUser()?.id }
        AnalyticsManager.getInstance().schedulerEventLegacy(eventName, eventBody, user)
    }
}
