/*
 * Forwards requests for favorite interests to UserInterestRepository, passing the fresh flag
 * through, either as a suspend call or as an RxJava Observable.
 */
package com.jalderex.core.domain.interactor.favorite

import com.jalderex.core.domain.entity.favorite.response.FavoriteResponse
import com.jalderex.core.domain.repository.favorite.UserInterestRepository
import io.reactivex.Observable

class FavoriteInterestInteractor(
    private val userInterestRepository: UserInterestRepository
) {
    /**
     * fresh defaults to false, and the return type is whatever getFavorites returns.
     */
    suspend fun execute(fresh: Boolean = false) = userInterestRepository.getFavorites(fresh)

    fun legacyExecute(fresh: Boolean = false): Observable<FavoriteResponse> =
        userInterestRepository.getFavoritesLegacy(fresh)
}
