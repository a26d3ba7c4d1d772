package com.project.vivareal.core.tasks

/** The similar-listings lookups: the source each caller names in its recommendation request. */
class SimilarListTask {
    /**
     * Holds only this constant. The class runs nothing itself.
     */
    companion object {
        /** Similar listings asked for by a push notification. */
        const val SIMILAR_SOURCE_PUSH = "PUSH"
    }
}
