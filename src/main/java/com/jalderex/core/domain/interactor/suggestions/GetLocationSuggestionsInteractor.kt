/*
 * Combines the remote suggestion groups with the glossary, so that withGlossary rewrites each
 * group before it reaches the caller.
 */
package com.jalderex.core.domain.interactor.suggestions

import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionGroup
import com.jalderex.core.domain.ext.withGlossary
import com.jalderex.core.domain.repository.LocationSuggestionRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import io.reactivex.Single

/** Location suggestions for a query, in their four groups, named through the glossary. */
class GetLocationSuggestionsInteractor(
    private val locationSuggestionRepository: LocationSuggestionRepository,
    private val glossaryRepository: GlossaryRepository
) {
    /**
     * zipWith waits for both Singles. If either the suggestion lookup or the glossary fails, the
     * returned Single fails and no groups come out. Group order is kept.
     */
    fun execute(params: FilterParams): Single<List<LocationSuggestionGroup>> =
        locationSuggestionRepository.getSuggestionByFilters(params)
            .zipWith(glossaryRepository.getGlossaryLegacy()) { groups, glossary ->
                groups.map { it.withGlossary(glossary) }
            }
}
