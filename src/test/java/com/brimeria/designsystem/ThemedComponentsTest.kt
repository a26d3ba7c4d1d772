/*
 * Renders two shared components inside DesignSystemTheme, using Compose's test rule on
 * Robolectric. The first is a primary button whose click must reach the caller's lambda. The
 * second is PriceView, which builds price text from a listing's pricing info and the strings of a
 * CardListingResourceProvider.
 */
package com.brimeria.designsystem

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.brimeria.designsystem.foundation.daltanex.DesignSystemTheme
import com.brimeria.zap.views.common.ui.buttons.PrimaryButton
import com.brimeria.zap.views.listingcard.entity.AndroidViewsAccount
import com.brimeria.zap.views.listingcard.entity.AndroidViewsBusinessType
import com.brimeria.zap.views.listingcard.entity.AndroidViewsListing
import com.brimeria.zap.views.listingcard.entity.AndroidViewsPricingInfo
import com.brimeria.zap.views.listingcard.entity.AndroidViewsRentPeriod
import com.brimeria.zap.views.listingcard.entity.AndroidViewsRentalInfo
import com.brimeria.zap.views.listingcard.resources.CardListingResourceProvider
import com.brimeria.zap.views.listingcard.ui.PriceView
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
        // Bumped by the click lambda, so one click is expected to call it exactly once.
        var clicks = 0
        compose.setContent {
            DesignSystemTheme {
                PrimaryButton(text = "Contatar", cornerRadius = 8f) { clicks++ }
            }
        }
        compose.onNodeWithText("Contatar").assertIsDisplayed().performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun priceViewShowsRentAndFeesUnderTheTheme() {
        // Returns fixed strings. The condominium and iptu formatters put a label before their
        // argument, which gives the assertions fee text to find.
        val resources = object : CardListingResourceProvider {
            override fun priceMonthly() = "/mês"
            override fun priceWeekly() = "/semana"
            override fun priceDaily() = "/dia"
            override fun priceOnRequest() = "Sob consulta"
            override fun addressNotProvided() = "Endereço não informado"
            override fun notProvided() = "não informado"
            override fun condominium(text: String) = "Condomínio $text"
            override fun iptu(text: String) = "IPTU $text"
            override fun squaredMeters(prefix: String) = "$prefix m²"
        }
        // A monthly rental whose condominium is "450" and price is "2500", both as plain digit
        // strings. The other fields are not checked.
        val listing = AndroidViewsListing(
            "1", null, listOf(), "Apartamento", "", AndroidViewsPricingInfo(
                AndroidViewsRentalInfo(AndroidViewsRentPeriod.MONTHLY, null, null, null), AndroidViewsBusinessType.RENTAL,
                null, "450", "2500"
            ), null, listOf(2), listOf(1), listOf(1), listOf(60), null, false, false,
            AndroidViewsAccount("a", "Ana", null, null, null, null), null, "STANDARD", ""
        )
        compose.setContent { DesignSystemTheme { PriceView(listing = listing, resourceProvider = resources) } }
        // substring is true because the node may also hold the period suffix. The expected price
        // has dot thousands grouping and no decimals.
        compose.onNodeWithText("R$ 2.500", substring = true).assertIsDisplayed()
        compose.onNodeWithText("Condomínio R$ 450", substring = true).assertIsDisplayed()
    }
}
