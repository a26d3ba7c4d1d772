/*
 * Checks two lead composables. The first is the AnnotatedString from TermsAndPolicy, whose link
 * spans each carry a tag that identifies them. The second is LeadButtons, drawn by a
 * LeadComposableResourceProvider resolved through Koin.
 */
package com.brimeria.lead.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.AnnotatedString
import com.brimeria.lead.provider.LeadComposableResourceProvider
import com.project.vivareal.lead.provider.LeadComposableResourceProviderImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LeadComposablesTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Runs after every test, so a Koin graph started in one test does not stay for the next.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun eachLinkCarriesOnlyItsOwnTag() {
        lateinit var text: AnnotatedString
        // The text is captured inside composition, where LocalContext supplies the Context that
        // TermsAndPolicy takes.
        compose.setContent { text = TermsAndPolicy(false, LocalContext.current) }
        compose.waitForIdle()
        // Reads annotations only on the first character of the phrase, so each expected list names
        // the tags covering that position.
        fun tagsAt(part: String) = text.text.indexOf(part).let { at -> text.getStringAnnotations(at, at + 1).map { it.tag } }
        assertEquals(listOf("terms"), tagsAt("Termos"))
        assertEquals(listOf("policy"), tagsAt("Política"))
        // The age notice is expected to carry no tag at all.
        assertEquals(emptyList<String>(), tagsAt("18 anos"))
    }

    @Test
    fun leadButtonsAreDrawnByTheAppProvider() {
        // Binds the app's provider, so LeadButtons draws the app's own buttons.
        startKoin { modules(module { single<LeadComposableResourceProvider> { LeadComposableResourceProviderImpl() } }) }
        var whatsApp = 0
        // The last lambda is expected to run when the labelled button is clicked, and the other
        // handler does nothing.
        compose.setContent { LeadButtons(Modifier, true, {}, { whatsApp++ }) }
        compose.onNodeWithText("WhatsApp").performClick()
        assertEquals(1, whatsApp)
    }
}
