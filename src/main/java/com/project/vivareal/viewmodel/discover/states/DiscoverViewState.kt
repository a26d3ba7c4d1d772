/*
 * The discover tab's states: loading, recommendations found with their list, a fetch error with
 * its cause, or the user's refreshed data.
 */
package com.project.vivareal.viewmodel.discover.states

import com.project.vivareal.pojos.User
import com.project.vivareal.recommendations.domain.entity.DiscoverRecommendation

/** What the discover tab shows. */
sealed class DiscoverViewState {
    object OnRecommendationsLoading : DiscoverViewState()
    data class OnRecommendationsFounded(val recommendations: List<DiscoverRecommendation>) : DiscoverViewState()
    data class OnRecommendationsFetchError(val error: Throwable) : DiscoverViewState()
    data class OnUserDataRefreshed(val user: User) : DiscoverViewState()
}
