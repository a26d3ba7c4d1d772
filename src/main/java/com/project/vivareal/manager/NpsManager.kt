package com.project.vivareal.manager

import com.project.vivareal.legacyAnalytics.AnalyticsManager
import com.project.vivareal.pojos.Nps

/** Sends an NPS answer (as an analytics event: the survey has no backend of its own). */
class NpsManager {
    /**
     * The score and comment are passed as they are; a null comment stays null.
     */
    fun send(nps: Nps) = AnalyticsManager.getInstance().npsSent(nps.score, nps.comment)
}
