/*
 * Builds the core Koin graph, adds the scheduler module to it, and configures Scheduler with
 * dependencies resolved from that graph and a navigation provider that records login requests.
 * Tests use loggedInUser to get a signed-in account and info to build the ScheduleInfo a booking
 * needs; close tears the graph down.
 */
package com.jalderex.rentalsscheduler

import android.content.Context
import androidx.compose.material.lightColors
import com.jalderex.core.domain.entity.account.request.UserRequest
import com.jalderex.core.domain.repository.AccountRepository
import com.jalderex.core.search.CoreKoin
import com.jalderex.rentalsscheduler.domain.NavigationProvider
import com.jalderex.rentalsscheduler.models.ScheduleInfo
import com.jalderex.scheduler.Scheduler
import com.jalderex.scheduler.data.model.ScheduleConfig
import com.project.vivareal.propertyDetails.rentalsscheduler.SchedulerModule
import org.koin.core.context.loadKoinModules
import java.util.UUID

/** The app's Koin graph with the scheduler module, the stand-in backend and Scheduler set up. */
class SchedulerKoin {
    /**
     * CoreKoin starts the graph first, and loadKoinModules then adds the scheduler module to that
     * running context.
     */
    val core = CoreKoin().also { loadKoinModules(SchedulerModule.module) }
    val loginRequests = mutableListOf<Context>()

    init {
        Scheduler.setup(
            ScheduleConfig(
                core.get(), core.get(),
                object : NavigationProvider {
                    override fun openPolicy(context: Context) = Unit
                    override fun openTerms(context: Context) = Unit
                    override fun requestUserLogin(context: Context) {
                        loginRequests += context
                    }
                },
                lightColors(), core.get(), core.get()
            )
        )
    }

    /** Signs a new user up and in, with the profile stored; returns their id. */
    fun loggedInUser(): String {
        val accounts = core.get<AccountRepository>()
        // A random 8-character prefix keeps each sign-up's email unique across calls and tests.
        val email = "u${UUID.randomUUID().toString().take(8)}@example.com"
        accounts.signUp(UserRequest("Ana Lima", email, "secret1")).blockingFirst()
        accounts.login(email, "secret1").blockingFirst()
        return accounts.loadProfile(true).blockingFirst().uuid
    }

    /**
     * The listing id defaults to a new random id, so bookings from other tests never share it.
     */
    fun info(userId: String, listingId: String = UUID.randomUUID().toString()) = ScheduleInfo(
        userId, "acc-2", "Ana Lima", "ana@example.com", "EXT-001", listingId, "ZAP", "VIVAREAL", "RENTAL", "Avenida Brasil, Pinheiros"
    )

    fun close() = core.close()
}
