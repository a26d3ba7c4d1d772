/*
 * Runs the visit scheduler interactors against StandInBackend through SchedulerRepositoryImpl on
 * the stack's Retrofit client. Each test instance uses a random listing and the next day that is
 * not a Sunday, so its bookings do not meet those of another test. The first test follows a slot
 * from free to booked to canceled and back to free. The second maps each backend refusal to its
 * typed exception, using failure to capture what a suspend call throws.
 */
package com.jalderex.core.scheduler

import com.jalderex.core.AccountStack
import com.jalderex.core.data.datasource.cloud.scheduler.SchedulerCloudRepository
import com.jalderex.core.data.repository.scheduler.SchedulerRepositoryImpl
import com.jalderex.core.domain.entity.scheduler.ScheduleBody
import com.jalderex.core.domain.entity.scheduler.exception.AlreadyCanceledScheduleException
import com.jalderex.core.domain.entity.scheduler.exception.DateAlreadyScheduledException
import com.jalderex.core.domain.entity.scheduler.exception.DuplicatedScheduleException
import com.jalderex.core.domain.entity.scheduler.exception.ScheduleFromAnotherUserException
import com.jalderex.core.domain.entity.scheduler.exception.SchedulerGenericException
import com.jalderex.core.domain.entity.scheduler.exception.TooEarlyScheduleDateException
import com.jalderex.core.domain.interactor.scheduler.CancelScheduleInteractor
import com.jalderex.core.domain.interactor.scheduler.GetDatesScheduleInteractor
import com.jalderex.core.domain.interactor.scheduler.GetSchedulesInteractor
import com.jalderex.core.domain.interactor.scheduler.ScheduleInteractor
import com.jalderex.core.domain.interactor.scheduler.toSchedulerException
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.DayOfWeek
import java.time.LocalDate
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class SchedulerJobsTest {
    private val stack = AccountStack()
    private val repository = SchedulerRepositoryImpl(
        schedulerCloudRepository = stack.retrofit("casio").create(SchedulerCloudRepository::class.java)
    )
    /**
     * Random per test instance, so slots booked here are untouched by other tests.
     */
    private val listingId = UUID.randomUUID().toString()
    /**
     * Starts at tomorrow and skips a Sunday: run on a Saturday, tomorrow is Sunday, so Monday is
     * picked.
     */
    private val day = generateSequence(LocalDate.now().plusDays(1)) { it.plusDays(1) }.first { it.dayOfWeek != DayOfWeek.SUNDAY }

    @After
    fun tearDown() = stack.close()

    /**
     * LocalDate.toString gives the ISO date, so the slot reads as that date, a T, then the time,
     * for example ...T09:00.
     */
    private fun body(leadId: String, time: String, date: LocalDate = day) = ScheduleBody(listingId, leadId, "Ana", "ana@example.com", "${date}T$time")

    /**
     * If the block returns normally, the AssertionError is thrown inside the try and caught as
     * well. The caller then fails on its comparison with the expected error rather than here.
     */
    private suspend fun failure(block: suspend () -> Unit): Throwable =
        try { block(); throw AssertionError("no error") } catch (e: Throwable) { e }

    @Test
    fun visitIsScheduledListedAndCanceled() = runBlocking {
        stack.loggedInUser()
        val times = GetDatesScheduleInteractor(repository).execute(listingId, day.toString()).times
        // The first offered time of the day is 09:00.
        assertEquals("09:00", times.first())

        val booked = ScheduleInteractor(repository).execute(body("lead-1", times.first()))
        // Booking removes the slot from the listing's free times.
        assertFalse("09:00" in GetDatesScheduleInteractor(repository).execute(listingId, day.toString()).times)
        // The lead's schedules list only the booking just made.
        assertEquals(listOf(booked.id), GetSchedulesInteractor(repository).execute("lead-1").schedules.map { it.id })

        assertEquals("CANCELED", CancelScheduleInteractor(repository).execute(booked.id).status)
        // Canceling returns status CANCELED and frees 09:00 again.
        assertTrue("09:00" in GetDatesScheduleInteractor(repository).execute(listingId, day.toString()).times)
    }

    @Test
    fun schedulerErrorCodesBecomeTypedExceptions() = runBlocking {
        stack.loggedInUser()
        val schedule = ScheduleInteractor(repository)
        val cancel = CancelScheduleInteractor(repository)
        val booked = schedule.execute(body("lead-1", "10:00"))

        // The same lead booking a second slot for the listing is a duplicate.
        assertEquals(DuplicatedScheduleException::class, failure { schedule.execute(body("lead-1", "11:00")) }::class)
        // Another lead asking for a slot that is already taken is refused as already scheduled.
        assertEquals(DateAlreadyScheduledException::class, failure { schedule.execute(body("lead-2", "10:00")) }::class)
        // A past date is refused. Comparing whole exceptions with assertEquals needs these types
        // to compare equal by their message.
        assertEquals(
            TooEarlyScheduleDateException("Date is too early"),
            failure { schedule.execute(body("lead-3", "10:00", LocalDate.now().minusDays(1))) }
        )

        cancel.execute(booked.id)
        // A second cancel of the same schedule is refused.
        assertEquals(AlreadyCanceledScheduleException("Schedule already canceled"), failure { cancel.execute(booked.id) })

        val other = schedule.execute(body("lead-4", "12:00"))
        // A second loggedInUser replaces the session, so the cancel below comes from a different
        // account than the one that booked.
        stack.loggedInUser()
        assertEquals(ScheduleFromAnotherUserException::class, failure { cancel.execute(other.id) }::class)
        // A body that is not JSON becomes SchedulerGenericException holding the raw text.
        assertEquals(SchedulerGenericException("<html>Bad Gateway</html>"), "<html>Bad Gateway</html>".toResponseBody().toSchedulerException())
    }
}
