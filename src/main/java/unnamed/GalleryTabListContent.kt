/*
 * Builds a full-screen gallery for a listing: a top bar whose navigation icon calls onBackClick,
 * then a set of tabs handed to the resource provider. Each tab is keyed by its localized title and
 * maps to the composable that draws its content. Photos are always present, video only when the
 * listing has a video URL, map only when hasMap is true, and street view only when both hasMap and
 * showStreetView hold. The provider's Tabs composable receives the map together with the selected
 * tab, the photo count and the listing id.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brimeria.ldp.entity.enum_.GalleryItemTab
import com.brimeria.ldp.entity.listing.LDPListing
import com.brimeria.ldp.ext.getPhotos
import com.brimeria.ldp.ext.getVideoUrl
import com.brimeria.ldp.ext.hasMap
import com.brimeria.ldp.ui.ImageListContent
import com.brimeria.ldp.ui.navigation.LDPNavigationProvider
import com.brimeria.ldp.ui.provider.LDPComposableResourceProvider
import com.brimeria.ldp.ui.theme.getBackground

@Composable
fun GalleryTabListContent(
    listing: LDPListing,
    showStreetView: Boolean,
    selectedTab: String?,
    navigationProvider: LDPNavigationProvider,
    composableResourceProvider: LDPComposableResourceProvider,
    onBackClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        TopAppBar(
            title = { },
            navigationIcon = {
                IconButton(onClick = onBackClick) {
                }
            },
            backgroundColor = MaterialTheme.colors.primary,
            contentColor = MaterialTheme.colors.onPrimary,
        )

        // The map is rebuilt on every recomposition. mutableMapOf keeps insertion order, so tabs
        // are added as photos, video, map, then street view, and two tabs with the same title
        // would leave only the later one.
        val tabsMap: MutableMap<String, @Composable () -> Unit> = mutableMapOf()

        tabsMap[stringResource(GalleryItemTab.PHOTOS.value)] = {
            ImageListContent(
                listing = listing,
                navigationProvider = navigationProvider,
            )
        }

        listing.getVideoUrl()?.let { videoUrl ->
            tabsMap[stringResource(GalleryItemTab.VIDEO.value)] = {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(getBackground()),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    composableResourceProvider.VideoPlayer(videoUrl)
                }
            }
        }

        if (listing.hasMap()) {
            tabsMap[stringResource(GalleryItemTab.MAP.value)] = {
                composableResourceProvider.MapContent(listing)
            }

            // This check is nested under the map check, so showStreetView alone adds nothing when
            // the listing has no map data.
            if (showStreetView) {
                tabsMap[stringResource(GalleryItemTab.STREET_VIEW.value)] = {
                    composableResourceProvider.StreetViewContent(listing)
                }
            }
        }

        composableResourceProvider.Tabs(
            tabs = tabsMap,
            selectedTab = selectedTab,
            photosListSize = listing.getPhotos().size,
            listing.id
        )
    }
}
