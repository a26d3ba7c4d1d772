/*
 * Checks the proposal list interactor against StandInBackend, and its behaviour on cancellation.
 * The first test posts two offers through the session-carrying OkHttpClient, then reads one page
 * through GetProposalListInteractor over the Retrofit repository. The second test gives the
 * interactor a repository that suspends until cancelled, to confirm that cancellation reaches the
 * caller as CancellationException rather than as another error.
 */
package com.jalderex.core.negotiation

import com.jalderex.core.AccountStack
import com.jalderex.core.data.datasource.cloud.negotiation.ProposalListCloudRepository
import com.jalderex.core.data.repository.negotiation.ProposalListRepositoryImpl
import com.jalderex.core.domain.entity.negotiation.ProposalListResponse
import com.jalderex.core.domain.interactor.negotiation.GetProposalListInteractor
import com.jalderex.core.domain.repository.negotiation.ProposalListRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProposalListTest {
    private val stack = AccountStack()

    @After
    fun tearDown() = stack.close()

    private fun offer(listingId: String, value: Long) {
        val body = """{"listingId":"$listingId","value":$value}""".toRequestBody("application/json".toMediaType())
        // Sent through stack.httpClient so the request carries the logged-in session; the response
        // is only closed and its body is not read.
        stack.httpClient.newCall(Request.Builder().url("${stack.url}casio/v1/negotiations").post(body).build()).execute().close()
    }

    @Test
    fun proposalListPagesTheUsersProposals() = runBlocking {
        // The login has to come first, because the offers below are posted under its session.
        stack.loggedInUser()
        offer("listing-1", 450_000)
        offer("listing-2", 2_300)
        val interactor = GetProposalListInteractor(ProposalListRepositoryImpl(stack.retrofit("gandalf").create(ProposalListCloudRepository::class.java)))

        // The page holds only listing-1 while totalCount is 2, so the result is a slice of the
        // user's proposals with the full count reported beside it.
        val page = interactor.execute(1, 5).data!!.conciergeFindNegotiation!!
        assertEquals(2, page.totalCount)
        assertEquals(listOf("listing-1"), page.negotiations.map { it.listingId })
    }

    @Test
    fun leavingTheScreenCancelsTheRequestRatherThanFailingIt() = runBlocking {
        val interactor = GetProposalListInteractor(object : ProposalListRepository {
            // awaitCancellation suspends until the coroutine is cancelled and then resumes by
            // throwing CancellationException.
            override suspend fun getProposalList(query: String): ProposalListResponse? = awaitCancellation()
        })
        var error: Throwable? = null
        // Catching Throwable records whatever reaches the caller, so a wrapped or replaced
        // exception would fail the assertion.
        val job = launch { try { interactor.execute(0, 5) } catch (e: Throwable) { error = e } }
        // yield lets the launched coroutine start and suspend inside the repository before cancel
        // is sent.
        yield()
        job.cancel()
        job.join()
        // error.toString() becomes the failure message, showing what arrived instead.
        assertTrue(error.toString(), error is CancellationException)
    }
}
