/*
 * Exercises the appointment list, detail screen and cancel sheet on a booking made through the
 * rentals scheduler repository, then checks failure handling with a domain whose calls are
 * overridden. The list view model reads from Scheduler.domain, which SchedulerKoin's setup
 * configures, so a booking written through the repository shows up in the list. Asynchronous
 * results are awaited with until, which idles the main looper between checks.
 */
package com.jalderex.scheduler

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.jalderex.R
import com.jalderex.rentalsscheduler.SchedulerKoin
import com.jalderex.scheduler.features.appointment.AppointmentState
import com.jalderex.scheduler.features.appointment.model.AppointmentItem
import com.jalderex.scheduler.features.appointment.model.AppointmentType
import com.jalderex.scheduler.features.appointment.ui.CancelBottomSheetFragment
import com.jalderex.scheduler.features.appointment.viewModel.AppointmentViewModel
import com.jalderex.scheduler.features.detail.ui.DetailActivity
import com.jalderex.rentalsscheduler.domain.RentalsSchedulerRepository
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.jalderex.scheduler.data.model.Appointment
import com.jalderex.scheduler.domain.ScheduleContract
import com.jalderex.scheduler.domain.ScheduleDomain
import com.jalderex.scheduler.features.detail.DetailState
import com.jalderex.scheduler.features.detail.viewModel.DetailViewModel
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppointmentsTest {
    private val koin = SchedulerKoin()

    @After
    fun tearDown() = koin.close()

    /**
     * Fails the test if the condition is still false after 30 seconds. Each pass sleeps, then runs
     * what is queued on the main looper.
     */
    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue(System.currentTimeMillis() < deadline)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun appointmentListAndDetailShowABookingCancelledThroughTheSheet() {
        val userId = koin.loggedInUser()
        val repository = koin.core.get<RentalsSchedulerRepository>()
        // Books the first time of the first available day and keeps the returned booking id for
        // the checks below.
        val id = runBlocking {
            val day = repository.getDates("2500001").first()
            repository.schedule(koin.info(userId, "2500001"), "${day.date}T${day.times.first()}")
        }

        val list = AppointmentViewModel(ApplicationProvider.getApplicationContext<Application>(), Scheduler.domain)
        list.state.observeForever { }
        list.load(userId, "consumer", AppointmentType.SCHEDULED)
        until { list.state.value is AppointmentState.Data }
        // single() fails unless the new user has exactly this one scheduled appointment.
        val item = (list.state.value as AppointmentState.Data).items.single()
        assertEquals(id, item.id)
        assertEquals("Avenida Brasil, 13", item.address)

        val controller = Robolectric.buildActivity(
            DetailActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), DetailActivity::class.java).putExtra("EXTRA_APPOINTMENT", item)
        ).setup()
        val activity = controller.get()
        // The address is filled in after the activity is set up, so the screen is polled until the
        // text appears.
        until { activity.findViewById<TextView>(R.id.textAddress)!!.text.isNotEmpty() }
        assertEquals("Pinheiros", activity.findViewById<TextView>(R.id.textNeighbor)!!.text.toString())

        activity.findViewById<android.view.View>(R.id.buttonCancel)!!.performClick()
        // Runs the queued fragment transaction so that the sheet can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("Cancel") as CancelBottomSheetFragment
        sheet.requireView().findViewById<android.view.View>(R.id.confirmButton)!!.performClick()
        until { activity.isFinishing }
        // Confirming must finish the activity with RESULT_OK and hand the same appointment back in
        // the result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(item, shadowOf(activity).resultIntent.getParcelableExtra<AppointmentItem>("EXTRA_APPOINTMENT"))
        assertEquals("CANCELED", backend.SchedulerApi.schedules.single { it.id == id }.status)
    }

    @Test
    fun aFailureWithoutMessageShowsAnErrorAndAClosedListDropsItsPendingFetch() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val pending = SingleSubject.create<List<Appointment>>()
        // Delegates every call to the domain from ScheduleDomain.fromKoin() except two. Fetching
        // one appointment fails with an exception that has no message, and fetching the list
        // returns a subject that never emits, so the list load stays pending.
        val domain = object : ScheduleContract.Domain by ScheduleDomain.fromKoin() {
            override fun getAppointment(id: String) = Single.error<Appointment>(RuntimeException())
            override fun fetchAppointments(role: String, type: AppointmentType, userId: String) = pending
        }
        val detail = DetailViewModel(app, domain)
        detail.load("1")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(detail.state.value is DetailState.Error)

        val store = ViewModelStore()
        val list = ViewModelProvider(store, viewModelFactory { initializer { AppointmentViewModel(app, domain) } })[AppointmentViewModel::class.java]
        list.load("1", "consumer", AppointmentType.SCHEDULED)
        // Clearing the store clears the view model. The subject then having no observers shows
        // that its subscription was disposed.
        store.clear()
        assertFalse(pending.hasObservers())
    }
}
