/*
 * A stored recent search that wraps one suggested location item.
 */
package com.jalderex.core.domain.entity.suggestion

data class RecentSearchItem(val locationSuggestionItem: LocationSuggestionItem)
