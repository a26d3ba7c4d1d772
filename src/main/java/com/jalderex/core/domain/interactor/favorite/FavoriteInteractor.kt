package com.jalderex.core.domain.interactor.favorite

import com.jalderex.core.domain.repository.favorite.UserInterestRepository

/** Adds a listing to the user's favourites. */
class FavoriteInteractor(private val userInterestRepository: UserInterestRepository) {
    /**
     * Suspends until the repository call finishes, returning whatever it returns.
     */
    suspend fun execute(listingId: String) = userInterestRepository.addFavorite(listingId)
}
