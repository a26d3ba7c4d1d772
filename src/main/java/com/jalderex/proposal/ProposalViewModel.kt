/*
 * Looks up the proposal the user made on one listing, exposes it through followedProposal and also
 * tells the user its status in a toast.
 */
package com.jalderex.proposal

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalderex.core.domain.entity.negotiation.Proposal
import com.jalderex.core.domain.interactor.negotiation.GetProposalListInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Follows the proposal sent on a rental: finds it in the user's proposals and tells its status. */
class ProposalViewModel(private val getProposalListInteractor: GetProposalListInteractor) : ViewModel() {

    private val proposal = MutableStateFlow<Proposal?>(null)
    val followedProposal: StateFlow<Proposal?> = proposal

    fun followProposal(listingId: Long, context: Context) {
        viewModelScope.launch {
            val found = runCatching {
                // Only the first page of PAGE_SIZE proposals is searched. Listing ids are compared
                // as strings, and when several match, the one with the greatest createdAt wins.
                // Any thrown error turns into null.
                getProposalListInteractor.execute(0, PAGE_SIZE).data?.conciergeFindNegotiation?.negotiations.orEmpty()
                    .filter { it.listingId == listingId.toString() }
                    .maxByOrNull { it.createdAt }
            }.getOrNull()
            proposal.value = found
            // The toast is shown for null as well, whether nothing matched or the request failed.
            Toast.makeText(context, found?.let { "Proposta ${it.status}" } ?: "Proposta não encontrada", Toast.LENGTH_LONG).show()
        }
    }

    private companion object {
        const val PAGE_SIZE = 50
    }
}
