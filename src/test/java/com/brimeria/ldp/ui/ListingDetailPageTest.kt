/*
 * Renders the listing detail composables under LDPTheme for listing 2500001, fetched through
 * CoreKoin, and checks the text they show and the navigation they trigger. setUp loads the
 * glossary and then the listing, both blocking, so the data is ready before anything renders. Each
 * test then changes a copy of the listing to reach one rule, altering pricing, address, medias or
 * bedrooms. RecordingNavigation collects button presses and PlainComposables replaces host UI for
 * every section in a test.
 */
package com.brimeria.ldp.ui

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brimeria.ldp.StyleDetailInfoData
import com.brimeria.ldp.entity.amenity.LDPAmenityItem
import com.brimeria.ldp.entity.enum_.AmenityIcon
import com.brimeria.ldp.entity.enum_.LDPBusinessType
import com.brimeria.ldp.entity.listing.LDPListing
import com.brimeria.ldp.entity.listing.LDPPricingInfo
import com.brimeria.ldp.entity.unittypeandaddressinfodata.UnitTypeAndAddressInfoData
import com.brimeria.ldp.ui.provider.LDPResourceProviderImpl
import com.brimeria.ldp.ui.theme.LDPTheme
import com.jalderex.core.domain.interactor.listing.GetListingByIdInteractor
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import com.jalderex.core.search.CoreKoin
import com.project.vivareal.ldp.data.repository.LDPRepositoryImpl
import com.project.vivareal.ldp.domain.mapper.ListingMapper.toLdpListing
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ReportAd

/** The detail page's sections for a listing of the stand-in backend, and the rules they follow. */
@RunWith(RobolectricTestRunner::class)
class ListingDetailPageTest {

    @get:Rule
    val compose = createComposeRule()

    private lateinit var core: CoreKoin
    private lateinit var listing: LDPListing
    /**
     * JUnit creates a new instance for each test, so each test starts with an empty list and calls
     * from one test cannot appear in another's assertion.
     */
    private val navigation = RecordingNavigation()
    private val composables = PlainComposables()
    /**
     * Colors and an 18 sp size for the info card. The tests check text, not style.
     */
    private val style = StyleDetailInfoData(Color.Black, 18.sp, Color.Gray, Color.Black, Color.Gray)

    @Before
    fun setUp() {
        core = CoreKoin()
        runBlocking { core.get<GlossaryRepository>().getGlossary() }
        listing = runBlocking { core.get<GetListingByIdInteractor>().execute("2500001").first() }.toLdpListing()
    }

    @After
    fun tearDown() = core.close()

    @Test
    fun standInListingShowsPriceAddressAdvertiserAndReport() {
        // Built on a dependency resolved from the same core graph that produced the listing.
        val repository = LDPRepositoryImpl(core.get())
        compose.setContent {
            LDPTheme {
                // The sections share one scrolling Column, so the report link further down can be
                // scrolled into view and clicked.
                androidx.compose.foundation.layout.Column(Modifier.verticalScroll(rememberScrollState())) {
                    // SALE is selected, so the card is expected to show the sale price and its
                    // fees.
                    ListingDetailsInfoCard(
                        composableResourceProvider = composables, repository = repository, stamp = null,
                        listing = listing, selectedBusinessType = LDPBusinessType.SALE, styleDetailInfoData = style,
                        listingDetailInfoDataList = emptyList(), resourceProvider = LDPResourceProviderImpl(core.context),
                    )
                    UnitTypeAndAddressInfo(
                        composableResourceProvider = composables, unitTypeAndAddressInfoData = UnitTypeAndAddressInfoData(listing),
                        navigationProvider = navigation, repository = repository,
                        labelFontSize = 12.sp, addressFontSize = 14.sp, labelColor = Color.Gray,
                    )
                    LegacyAdvertiserInfo(listing = listing, showEvaluateService = false, navigationProvider = navigation)
                    ReportAd(listing = listing, ldpNavigationProvider = navigation, color = Color.Red)
                }
            }
        }
        // The expected text comes from listing 2500001: whole reais with dot thousands grouping,
        // and the fees joined by a middle dot.
        compose.onNodeWithText("R$ 657.400").assertExists()
        compose.onNodeWithText("Condomínio R$ 630 · IPTU R$ 1.643").assertExists()
        compose.onNodeWithText("Localização").assertExists()
        compose.onNodeWithText("Casa em Avenida Brasil, 13 - Pinheiros, São Paulo - SP").assertExists()
        compose.onNodeWithText("Casa Nova Imóveis").assertExists()
        compose.onNodeWithText("67890-J").assertExists()
        compose.onNodeWithText("EXT-001").assertExists()
        // The clicks must be recorded in this order, explore then report, each with the listing
        // id.
        compose.onNodeWithText("Explorar região").performClick()
        // performScrollTo brings the link on screen before the click, in case it lies below the
        // visible part of the Column.
        compose.onNodeWithText("Denunciar este anúncio").performScrollTo().performClick()
        assertEquals(listOf("explore:2500001", "report:2500001"), navigation.calls)
    }

    @Test
    fun advertiserCardTakesTheCallerPaddingOnlyOutside() {
        compose.setContent {
            LDPTheme {
                // The 100 dp of padding goes on the caller's modifier. A label top under 150 dp
                // rules out the same padding being applied again inside the card, which would push
                // the label past 200 dp.
                LegacyAdvertiserInfo(Modifier.padding(top = 100.dp), listing, showEvaluateService = false, navigationProvider = navigation)
            }
        }
        assertTrue(compose.onNodeWithText("Anunciante").getUnclippedBoundsInRoot().top < 150.dp)
    }

    @Test
    fun photoGridOfAListingWithoutPhotosIsEmpty() {
        // Passes only if a listing with no medias composes without throwing. waitForIdle lets
        // composition finish, and nothing else is asserted.
        compose.setContent { LDPTheme { ImageListContent(listing.copy(medias = emptyList()), navigation) } }
        compose.waitForIdle()
    }

    @Test
    fun priceFollowsBusinessTypeAndMissingAmountsShowOnRequest() {
        // A sale with fees and a rental without fees. Selecting RENTAL must pick the second entry
        // and must not borrow the sale's fees.
        val both = listing.copy(pricingInfos = listOf(
            LDPPricingInfo(null, "SALE", "1200", "400", "500000"),
            LDPPricingInfo(null, "RENTAL", null, null, "2500"),
        ))
        compose.setContent {
            LDPTheme {
                ListingDetailsInfoCard(
                    composableResourceProvider = composables, repository = LDPRepositoryImpl(core.get()), stamp = null,
                    listing = both, selectedBusinessType = LDPBusinessType.RENTAL, styleDetailInfoData = style,
                    listingDetailInfoDataList = emptyList(), resourceProvider = LDPResourceProviderImpl(core.context),
                )
            }
        }
        compose.onNodeWithText("R$ 2.500").assertExists()
        // Each missing fee on the rental is expected to show as "Sob consulta".
        compose.onNodeWithText("Condomínio Sob consulta · IPTU Sob consulta").assertExists()
        compose.onNodeWithText("Casa para alugar").assertExists()
        // The sale price must not appear anywhere while RENTAL is selected.
        assertEquals(0, compose.onAllNodes(androidx.compose.ui.test.hasText("R$ 500.000")).fetchSemanticsNodes().size)
    }

    @Test
    fun addressWithoutNumberIsApproximateAndAsksForTheAddress() {
        // Without a street number, the location is expected to be marked approximate and to offer
        // the exact-address request, whose click records address:2500001.
        val noNumber = listing.copy(address = listing.address!!.copy(number = null))
        compose.setContent {
            LDPTheme {
                UnitTypeAndAddressInfo(
                    composableResourceProvider = composables, unitTypeAndAddressInfoData = UnitTypeAndAddressInfoData(noNumber, "Pinheiros"),
                    navigationProvider = navigation, repository = LDPRepositoryImpl(core.get()),
                    labelFontSize = 12.sp, addressFontSize = 14.sp, labelColor = Color.Gray,
                )
            }
        }
        compose.onNodeWithText("Localização aproximada").assertExists()
        compose.onNodeWithText("Solicitar endereço exato").performClick()
        assertEquals(listOf("address:2500001"), navigation.calls)
    }

    @Test
    fun lastUpdateUnitsAndAmenityCounts() {
        // The bedroom amenity has singular and plural set after construction. AmenityItem is
        // expected to choose between them by the listing's bedroom count.
        val bedroom = LDPAmenityItem(true, true, false, null, AmenityIcon.BEDROOM.id).apply {
            singular = "quarto"; plural = "quartos"
        }
        compose.setContent {
            LDPTheme {
                androidx.compose.foundation.layout.Column {
                    // The update is 14 days after creation here and 5 hours after in the next
                    // call. The third call passes the literal string "null" as the update time.
                    LastUpdate("2026-01-01T00:00:00Z", "2026-01-15T00:00:00Z")
                    LastUpdate("2026-01-01T00:00:00Z", "2026-01-01T05:00:00Z")
                    LastUpdate("2026-01-01T00:00:00Z", "null")
                    AmenityItem(listing = listing.copy(bedrooms = listOf(3)), amenity = bedroom)
                    AmenityItem(listing = listing.copy(bedrooms = listOf(1)), amenity = bedroom)
                }
            }
        }
        // The creation date is expected as day/month/year, with the gap shown in weeks for 14 days
        // and in hours for 5 hours.
        compose.onNodeWithText("Criado em 01/01/2026, atualizado há 2 semanas").assertExists()
        compose.onNodeWithText("Criado em 01/01/2026, atualizado há 5 horas").assertExists()
        // No node may contain "null", so the string passed as the update time must not reach the
        // text.
        assertEquals(0, compose.onAllNodes(androidx.compose.ui.test.hasText("null", substring = true)).fetchSemanticsNodes().size)
        // Three bedrooms are expected to take the plural and one bedroom the singular.
        compose.onNodeWithText("quartos").assertExists()
        compose.onNodeWithText("quarto").assertExists()
    }
}
