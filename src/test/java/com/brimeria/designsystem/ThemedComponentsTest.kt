package com.brimeria.designsystem

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.brimeria.designsystem.foundation.daltanex.DesignSystemTheme
import com.brimeria.zap.views.common.ui.buttons.PrimaryButton
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemedComponentsTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun primaryButtonShowsItsTextUnderTheTheme() {
        var clicks = 0
        compose.setContent {
            DesignSystemTheme {
                PrimaryButton(text = "Contatar", cornerRadius = 8f) { clicks++ }
            }
        }
        compose.onNodeWithText("Contatar").assertIsDisplayed().performClick()
        assertEquals(1, clicks)
    }
}
