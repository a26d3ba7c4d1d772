/*
 * Models a listing load as Loading, Success holding the listing, or Error with an optional
 * message.
 */
package com.project.vivareal.ldp.ui

import com.jalderex.core.domain.entity.listing.Listing

sealed class ListingDetailState {
    data object Loading: ListingDetailState()
    data class Success(val listing: Listing): ListingDetailState()
    data class Error(val error: String?): ListingDetailState()
}
