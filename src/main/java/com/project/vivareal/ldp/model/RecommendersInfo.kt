/*
 * Pairs recommender entries with favorite ids, both untyped lists of Any.
 */
package com.project.vivareal.ldp.model

data class RecommendersInfo(
    val recommenders: List<Any>,
    val favoriteIds: List<Any>
)
