/*
 * Removes a listing from the favourites through the user-interest repository and returns whatever
 * that repository returns.
 */
package com.jalderex.core.domain.interactor.favorite

import com.jalderex.core.domain.repository.favorite.UserInterestRepository

class DeleteFavoriteInteractor(private val userInterestRepository: UserInterestRepository) {
    suspend fun execute(listingId: String) = userInterestRepository.deleteFavorite(listingId)
}
