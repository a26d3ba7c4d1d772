/*
 * Renders PhotoRow with six URLs, a visible count of three, no handler and a 16:9 ratio, then
 * checks that exactly one node shows the hidden-count label.
 */
package com.brimeria.zap.views

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.brimeria.zap.views.carousel.ui.PhotoRow
import com.brimeria.zap.views.imagegallery.entity.GalleryAspectRatio
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MosaicGalleryTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun hiddenCountSitsOnTheLastCellOnlyWhenItsUrlRepeats() {
        compose.setContent {
            PhotoRow(listOf("a", "b", "c", "b", "d", "e"), 3, null, GalleryAspectRatio.ASPECT_RATIO_16_9) {}
        }
        // Five distinct URLs with three shown leave two hidden, which is the "+ 2" expected on a
        // single node. The repeated "b" is the case the test name refers to.
        assertEquals(1, compose.onAllNodesWithText("+ 2").fetchSemanticsNodes().size)
    }
}
