package com.project.vivareal.core.analytics.enums

import java.io.Serializable

/** The screen an action started from. */
enum class ScreenOption : Serializable {
    /**
     * NONE is for actions with no known screen; it maps to no marketing page.
     */
    LISTING_DETAIL_PAGE, RESULT_PAGE, GALLERY_FULLSCREEN_PAGE, NONE
}
