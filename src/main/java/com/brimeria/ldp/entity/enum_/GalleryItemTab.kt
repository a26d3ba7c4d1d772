/*
 * ShortcutButtonList hands the resolved label, not the enum name, on as the tab type.
 */
package com.brimeria.ldp.entity.enum_

import androidx.annotation.StringRes
import com.brimeria.lib.R

/** The gallery's tabs and their labels. */
enum class GalleryItemTab(@StringRes val value: Int) {
    PHOTOS(R.string.ldp_tab_photos),
    VIDEO(R.string.ldp_tab_video),
    MAP(R.string.ldp_tab_map),
    STREET_VIEW(R.string.ldp_tab_street_view),
}
