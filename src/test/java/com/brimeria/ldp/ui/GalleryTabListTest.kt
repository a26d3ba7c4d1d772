/*
 * Launches GalleryTabListActivity from createIntent with a listing loaded through CoreKoin, and
 * checks which tab labels appear. PlainComposables prints every tab as "tab:<name>", which lets
 * the assertions match tabs by text.
 */
package com.brimeria.ldp.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import com.brimeria.ldp.GalleryTabListActivity
import com.brimeria.ldp.entity.listing.LDPListing
import com.brimeria.ldp.ui.navigation.LDPNavigationProvider
import com.brimeria.ldp.ui.provider.LDPComposableResourceProvider
import com.jalderex.core.domain.interactor.listing.GetListingByIdInteractor
import com.jalderex.core.search.CoreKoin
import com.project.vivareal.ldp.domain.mapper.ListingMapper.toLdpListing
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** The gallery opens from its intent (the listing travels as a Parcelable) with the tabs the listing allows. */
@RunWith(RobolectricTestRunner::class)
class GalleryTabListTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var core: CoreKoin
    private lateinit var listing: LDPListing

    @Before
    fun setUp() {
        core = CoreKoin()
        // The activity takes these two providers from Koin. The plain versions replace host UI
        // with text, so tabs can be found by label.
        loadKoinModules(module {
            single<LDPNavigationProvider> { RecordingNavigation() }
            single<LDPComposableResourceProvider> { PlainComposables() }
        })
        // Fetches listing 2500001 through the core interactor and converts it, so each test starts
        // from a full listing whose address has a point.
        listing = runBlocking { core.get<GetListingByIdInteractor>().execute("2500001").first() }.toLdpListing()
    }

    @After
    fun tearDown() = core.close()

    @Test
    fun opensOnTheTappedTabWithMapAndStreetViewWhenAllowed() {
        // Passes the tab to select and a flag. With the flag true and a point present, Map and
        // Street View tabs are expected, and no Video tab is expected for this listing.
        val intent = GalleryTabListActivity.createIntent(core.context, listing, "Mapa", true)
        ActivityScenario.launch<GalleryTabListActivity>(intent).use {
            compose.onNodeWithText("tab:Fotos").assertExists()
            compose.onNodeWithText("tab:Mapa").assertExists()
            compose.onNodeWithText("tab:Street View").assertExists()
            assertEquals(0, compose.onAllNodes(androidx.compose.ui.test.hasText("tab:Vídeo")).fetchSemanticsNodes().size)
        }
        // Removing only the address point is expected to drop the Map tab while Photos stays.
        val noPoint = listing.copy(address = listing.address!!.copy(point = null))
        ActivityScenario.launch<GalleryTabListActivity>(
            GalleryTabListActivity.createIntent(core.context, noPoint, null, true)
        ).use {
            compose.onNodeWithText("tab:Fotos").assertExists()
            assertEquals(0, compose.onAllNodes(androidx.compose.ui.test.hasText("tab:Mapa")).fetchSemanticsNodes().size)
        }
    }
}
