/*
 * Runs the rental visit booking flow through the real activity and view models with the graph from
 * SchedulerKoin, and also checks the schedule card state and the date formatting helpers. Activity
 * tests launch the screen with a ScheduleInfo, wait for each screen by its tag, and then inspect
 * SchedulerApi.schedules to see what was booked or cancelled. Results arrive through the
 * Robolectric main looper, so the helpers poll with a 30-second deadline.
 */
package com.jalderex.rentalsscheduler

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.SchedulerApi
import backend.StandInSchedule
import com.jalderex.core.domain.entity.scheduler.exception.ScheduleFromAnotherUserException
import com.jalderex.rentalsscheduler.domain.RentalsSchedulerRepository
import com.jalderex.rentalsscheduler.models.CardState
import com.jalderex.rentalsscheduler.models.ScheduleInfo
import com.jalderex.rentalsscheduler.models.ScheduleState
import com.jalderex.rentalsscheduler.ui.RentalsCardViewModel
import com.jalderex.rentalsscheduler.ui.RentalsSchedulerActivity
import com.jalderex.rentalsscheduler.ui.RentalsSchedulerViewModel
import com.jalderex.rentalsscheduler.ui.extension.formatDate
import com.jalderex.rentalsscheduler.ui.extension.formatTime
import com.jalderex.rentalsscheduler.ui.extension.toDateInMillis
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class RentalsSchedulerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val koin = SchedulerKoin()

    /**
     * Every launched activity is kept so that tearDown can close them before closing the graph
     * they were built from.
     */
    private val scenarios = mutableListOf<ActivityScenario<RentalsSchedulerActivity>>()

    @After
    fun tearDown() {
        scenarios.forEach { it.close() }
        koin.close()
    }

    private fun launch(info: ScheduleInfo) = ActivityScenario.launch<RentalsSchedulerActivity>(
        Intent(ApplicationProvider.getApplicationContext(), RentalsSchedulerActivity::class.java).putExtra("SCHEDULE_INFO", info)
    ).also { scenarios += it }

    /** The loading screen's spinner never ends, so frames are stepped by hand until the tag shows. */
    private fun waitForTag(tag: String) {
        compose.mainClock.autoAdvance = false
        val deadline = System.currentTimeMillis() + 30_000
        // Each pass sleeps so background work can progress, runs what is queued on the main
        // looper, then steps one frame so the composition can show the result. The loop fails once
        // 30 seconds pass without the tag.
        while (compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isEmpty()) {
            assertTrue("no $tag", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeByFrame()
        }
    }

    private fun pickFirstTimeAndSend() {
        compose.onAllNodesWithTag("item-list-time-tag").onFirst().performClick()
        // The clock stops advancing by itself after waitForTag, so one frame is stepped to compose
        // the chosen time before the send button is pressed.
        compose.mainClock.advanceTimeByFrame()
        compose.onNodeWithText("Agendar").performClick()
    }

    private fun RentalsCardViewModel.settled(): CardState {
        var state = cardState.value
        val deadline = System.currentTimeMillis() + 30_000
        // Polls until the state leaves Initial and Loading. Unlike waitForTag, it does not fail at
        // the deadline; it returns the last state, so the caller's assertion shows where it
        // stopped.
        while ((state is CardState.Loading || state is CardState.Initial) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            state = cardState.value
        }
        return state
    }

    @Test
    fun visitIsBookedShownOnTheButtonAndCancelled() {
        val info = koin.info(koin.loggedInUser())
        launch(info)
        waitForTag("select-date-screen-tag")
        pickFirstTimeAndSend()
        waitForTag("schedule-info-screen-tag")
        compose.onNodeWithText("Visita agendada com sucesso!").assertExists()
        compose.onNodeWithText(info.address).assertExists()
        // Each test uses a fresh random listing id, so exactly one booking matches it.
        val booked = SchedulerApi.schedules.single { it.listingId == info.listingId }
        // LocalDateTime.toString() gives the date, a T, then hours and minutes, and adds seconds
        // only when they are non-zero. take(16) keeps up to the minutes, the shape toDateInMillis
        // reads.
        compose.onNodeWithText(formatTime(booked.date.toString().take(16).toDateInMillis())).assertExists()

        val card = RentalsCardViewModel()
        card.fetchCardState(info.listingId)
        assertEquals(CardState.UserScheduleState(hasSchedule = true), card.settled())

        compose.onNodeWithText("Cancelar agendamento").performClick()
        val deadline = System.currentTimeMillis() + 30_000
        // Cancelling finishes asynchronously, so the booking's status is polled until it reads
        // CANCELED or 30 seconds pass.
        while (booked.status != "CANCELED" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertEquals("CANCELED", booked.status)
        card.fetchCardState(info.listingId)
        assertEquals(CardState.UserScheduleState(hasSchedule = false), card.settled())
    }

    @Test
    fun aDateTakenMeanwhileShowsTheErrorScreenWhoseActionEndsTheFlow() {
        val info = koin.info(koin.loggedInUser())
        val scenario = launch(info)
        waitForTag("select-date-screen-tag")
        // Someone else books the first free time (the one picked below) while the screen is open.
        val day = runBlocking { koin.core.get<RentalsSchedulerRepository>().getDates(info.listingId) }.first()
        // Joins the day and its first time with a T to form the ISO local date-time that
        // LocalDateTime.parse reads.
        SchedulerApi.schedules += StandInSchedule(
            "other", info.listingId, "other-lead", "other-user", "Bia", "bia@example.com",
            LocalDateTime.parse("${day.date}T${day.times.first()}"), "SCHEDULED"
        )
        pickFirstTimeAndSend()
        waitForTag("error-screen-tag")
        compose.onNodeWithText("Não foi possível agendar").assertExists()
        compose.onNodeWithText("Voltar").performClick()
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun cardStateFollowsLoginAndBookingAndErrorsBecomeSendErrors() = runBlocking {
        val card = RentalsCardViewModel()
        card.fetchCardState("2500001")
        // The state is read right after the fetch, without waiting for it to settle, because no
        // user has logged in yet.
        assertEquals(CardState.UserNotLogged, card.cardState.value)
        card.onScheduleButtonClick(ApplicationProvider.getApplicationContext())
        // A click while logged out goes to the navigation provider from SchedulerKoin, which
        // records exactly one login request.
        assertEquals(1, koin.loginRequests.size)

        val info = koin.info(koin.loggedInUser())
        card.fetchCardState(info.listingId)
        assertEquals(CardState.UserScheduleState(hasSchedule = false), card.settled())
        card.onScheduleButtonClick(ApplicationProvider.getApplicationContext())
        // Once logged in, the same click must settle on ScheduleDataLoaded(null) instead of asking
        // for a login.
        assertEquals(CardState.ScheduleDataLoaded(null), card.settled())

        // Cancelling someone else's visit is refused (SCH002) and shown as the error screen.
        val flow = RentalsSchedulerViewModel()
        flow.start(info.copy(id = "other", dateInMillis = 0L))
        // This booking is added after start() and belongs to another user, so the cancel request
        // below targets a visit the logged-in user does not own.
        SchedulerApi.schedules += StandInSchedule(
            "other", info.listingId, "lead", "someone-else", "Bia", "bia@example.com", LocalDateTime.now().plusDays(2), "SCHEDULED"
        )
        flow.cancelSchedule("other")
        val deadline = System.currentTimeMillis() + 30_000
        // Waits while the flow is Loading; the cast below fails the test if the final state is not
        // a send error.
        while (flow.scheduleState.value is ScheduleState.Loading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertEquals(ScheduleFromAnotherUserException::class, (flow.scheduleState.value as ScheduleState.SendSchedulerError).error::class)
    }

    @Test
    fun datesAndTimesAreFormattedForTheScreens() {
        val millis = "2026-12-15T09:00".toDateInMillis()
        assertEquals("15/12/2026", formatDate(millis))
        assertEquals("09:00", formatTime(millis))
        // The String overload turns the colon form into the hour-h-minute form shown on screen.
        assertEquals("09h00", "09:00".formatTime())
    }
}
