package com.brimeria.lead.ui

import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TermsAndPolicyTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun eachLinkCarriesOnlyItsOwnTag() {
        lateinit var text: AnnotatedString
        compose.setContent { text = TermsAndPolicy(false, LocalContext.current) }
        compose.waitForIdle()
        fun tagsAt(part: String) = text.text.indexOf(part).let { at -> text.getStringAnnotations(at, at + 1).map { it.tag } }
        assertEquals(listOf("terms"), tagsAt("Termos"))
        assertEquals(listOf("policy"), tagsAt("Política"))
        assertEquals(emptyList<String>(), tagsAt("18 anos"))
    }
}
