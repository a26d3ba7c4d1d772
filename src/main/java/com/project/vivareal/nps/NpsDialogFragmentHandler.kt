package com.project.vivareal.nps

import com.project.vivareal.pojos.Nps

/** The host of the NPS dialog: gets the answer or the dismissal. */
interface NpsDialogFragmentHandler {
    /**
     * nps carries only the score; its comment is null.
     */
    fun onPositiveButton(nps: Nps)
    fun onNegativeButton()
}
