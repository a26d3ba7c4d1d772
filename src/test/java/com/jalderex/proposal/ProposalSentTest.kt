/*
 * Renders the proposal composables under Robolectric and checks the visible texts: the offered
 * price, a total built from it, and the tenant summary labels. SchedulerKoin provides the graph
 * from which the view model's dependency is resolved, and it is closed after each test.
 */
package com.jalderex.proposal

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.jalderex.proposal.composables.ProposalSent
import com.jalderex.proposal.composables.UserSummaryInfo
import com.jalderex.proposal.model.ListingDetail
import com.jalderex.proposal.model.UserSummary
import com.jalderex.rentalsscheduler.SchedulerKoin
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProposalSentTest {
    @get:Rule
    val compose = createComposeRule()

    private val koin = SchedulerKoin()

    @After
    fun tearDown() = koin.close()

    @Test
    fun proposalSentShowsTheOfferedPricesAndTheTenantSummary() {
        compose.setContent {
            ProposalSent(
                ListingDetail(2500001, rentalPrice = 2500, condoFee = 630, iptu = 137),
                UserSummary("PARTNER", hasPet = true, about = "Trabalho em casa"),
                mutableStateOf("2.300"),
                2500001,
                model = ProposalViewModel(koin.core.get())
            ) {}
        }
        compose.onNodeWithText("R$ 2.300").assertExists()
        // The total is the offered 2.300 plus the condo fee and iptu: 2300 + 630 + 137 = 3067, not
        // the listed rent of 2500.
        compose.onNodeWithText("R$ 3.067").assertExists()
        compose.onNodeWithText("Com cônjuge ou parceiro(a)").assertExists()
        compose.onNodeWithText("Sim").assertExists()
        compose.onNodeWithText("Trabalho em casa").assertExists()
    }

    @Test
    fun aHouseholdTypeWithoutEntryShowsNoValue() {
        compose.setContent { UserSummaryInfo(UserSummary("", hasPet = false, about = "")) }
        // An empty household type must not be printed as the literal text null.
        compose.onNodeWithText("null").assertDoesNotExist()
    }
}
