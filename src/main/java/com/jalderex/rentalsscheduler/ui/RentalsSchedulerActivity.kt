/*
 * Starts the rentals scheduler flow from the ScheduleInfo in the intent and draws it with the
 * configured theme, finishing when the flow asks to close.
 */
package com.jalderex.rentalsscheduler.ui

import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import com.jalderex.rentalsscheduler.composables.ScheduleNavHost
import com.jalderex.rentalsscheduler.models.ScheduleInfo
import com.jalderex.scheduler.Scheduler
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Hosts the rentals scheduler flow for the ScheduleInfo in SCHEDULE_INFO. */
class RentalsSchedulerActivity : ComponentActivity() {

    private val viewModel: RentalsSchedulerViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a ScheduleInfo extra the activity closes at once and draws nothing.
        @Suppress("DEPRECATION")
        val info = intent.getSerializableExtra(SCHEDULE_INFO) as ScheduleInfo?
        if (info == null) {
            finish()
            return
        }
        // Started only on the first creation, since the view model outlives a rotation and would
        // otherwise fetch again.
        if (savedInstanceState == null) viewModel.start(info)
        setResult(Activity.RESULT_OK)
        setContent {
            // requireConfig throws if Scheduler.setup was not called first.
            MaterialTheme(colors = Scheduler.requireConfig().theme) {
                ScheduleNavHost(viewModel, info) { finish() }
            }
        }
    }

    companion object {
        const val SCHEDULE_INFO = "SCHEDULE_INFO"
    }
}
