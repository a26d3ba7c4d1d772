/*
 * Implements the detail-page library's resource provider, where each override draws one part of
 * the page or its gallery with Material components. All the overrides share the app theme through
 * invoke. The header, footer and tabs look up their view models through activityViewModel, so
 * every composable on one activity shares one LDPComposableResourceViewModel and one
 * ListingDetailPageViewModel. Clicks first record analytics through the resource view model and
 * then start an activity. A favourite toggle runs from the header button into the resource view
 * model, which calls back with the resulting state. That state goes into the detail view model
 * and, when it is the state asked for, onto the EventBus.
 */
package com.project.vivareal.ldp.providers

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import coil.compose.AsyncImage
import com.brimeria.ldp.GalleryTabListActivity
import com.brimeria.ldp.entity.enum_.GalleryItemTab
import com.brimeria.ldp.entity.listing.LDPListing
import com.brimeria.ldp.entity.priceinfo.Stamp
import com.brimeria.ldp.ext.getPhotoUrls
import com.brimeria.ldp.ui.provider.LDPComposableResourceProvider
import com.daltanex.project.ldp.R
import com.jalderex.madmetrics.model.common.Screen
import com.jalderex.madmetrics.model.consumers.Action
import com.jalderex.madmetrics.model.consumers.GallerySubject
import com.jalderex.madmetrics.model.consumers.MapSubject
import com.project.vivareal.commons.ui.SpaceSize
import com.project.vivareal.core.common.events.PropertySavedEvent
import com.project.vivareal.core.events.PropertyRemovedEvent
import com.project.vivareal.commons.ui.theme.Colors
import com.project.vivareal.ldp.domain.mapper.toAbsoluteUrl
import com.project.vivareal.ldp.ui.CloseIconButton
import com.project.vivareal.ldp.ui.MapGalleryView
import com.project.vivareal.ldp.viewmodel.LDPComposableResourceViewModel
import com.project.vivareal.ldp.viewmodel.ListingDetailPageViewModel
import com.project.vivareal.resultpage.navigation.ResultPageNavigationProvider
import media.StandInStreetView
import media.StandInVideoPlayer
import de.greenrobot.event.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The app's parts of the detail page and its gallery: the app theme, the header (close, share,
 * favourite, hero photo), the similar listings footer and the gallery's tabs, map, street view
 * and video (the last two through the stand-ins of stubs/media). Their state lives in the activity's view models.
 */
class LDPComposableResourceProviderImpl : LDPComposableResourceProvider {

    /**
     * The label is drawn as a badge: a secondary-coloured background in the small shape,
     * onSecondary text and the caller's text style. Padding comes after background in the modifier
     * chain, so the coloured area takes in the padding.
     */
    @Composable
    override fun StampBadge(stamp: Stamp, textStyle: TextStyle) {
        Text(
            text = stamp.label,
            style = textStyle,
            color = MaterialTheme.colors.onSecondary,
            modifier = Modifier
                .background(MaterialTheme.colors.secondary, MaterialTheme.shapes.small)
                .padding(horizontal = SpaceSize.spacing, vertical = SpaceSize.compact)
        )
    }

    /**
     * ContentWrapper, ProvideResources and the library's invoke all lead to the same
     * MaterialTheme, so a change to invoke changes all three.
     */
    @Composable
    override fun ContentWrapper(content: @Composable () -> Unit) = invoke(content)

    @Composable
    override fun Label(text: String) {
        Text(text = text, style = MaterialTheme.typography.caption)
    }

    @Composable
    override fun ProvideResources(content: @Composable () -> Unit) = invoke(content)

    /**
     * Only the colours are set, so typography and shapes keep MaterialTheme's defaults.
     */
    @Composable
    override fun invoke(content: @Composable () -> Unit) {
        MaterialTheme(colors = Colors.palette(), content = content)
    }

    @Composable
    override fun ListingHeader(listing: LDPListing) {
        val context = LocalContext.current
        // Both view models are the activity's own instances, so the header reads and writes the
        // same favourite state as the rest of the page.
        val detailViewModel = activityViewModel<ListingDetailPageViewModel>()
        val resourceViewModel = activityViewModel<LDPComposableResourceViewModel>()
        // collectAsState recomposes the header, and with it the favourite label, each time
        // favoriteFlow emits.
        val isFavorite by detailViewModel.favoriteFlow.collectAsState()
        Column {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // Close finishes the hosting activity; when the context is not an Activity, the
                // click does nothing.
                CloseIconButton { (context as? Activity)?.finish() }
                Row {
                    // Share opens a plain-text chooser with the listing title as the subject and
                    // the absolute form of the listing's link as the body.
                    TextButton(onClick = {
                        val share = Intent(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_SUBJECT, listing.title)
                            .putExtra(Intent.EXTRA_TEXT, listing.link?.href.toAbsoluteUrl())
                        context.startActivity(Intent.createChooser(share, context.getString(R.string.ldp_share)))
                    }) { Text(stringResource(R.string.ldp_share)) }
                    // wanted is taken from isFavorite at click time, so setState can tell whether
                    // the result matches the request. Any state reaches the detail view model, but
                    // a saved or removed event is posted only when the state equals wanted. When
                    // login is needed, an implicit intent with LOGIN_ACTION is started.
                    TextButton(onClick = {
                        val wanted = !isFavorite
                        resourceViewModel.toggleFavorite(
                            listingId = listing.id,
                            favorite = wanted,
                            // Done (the state asked for): the app's lists hear of it, as from the result page.
                            setState = { state ->
                                detailViewModel.setFavorite(state)
                                if (state == wanted) EventBus.getDefault().post(if (state) PropertySavedEvent(listing.id) else PropertyRemovedEvent(listing.id))
                            },
                            openLoginFlow = { context.startActivity(Intent(LOGIN_ACTION)) }
                        )
                    }) {
                        Text(stringResource(if (isFavorite) R.string.ldp_favorite_remove else R.string.ldp_favorite))
                    }
                }
            }
            // Only the first photo is shown as the hero; a listing without photos gets no hero
            // image and no way into the gallery from here.
            listing.getPhotoUrls().firstOrNull()?.let { url ->
                AsyncImage(
                    model = url,
                    contentDescription = listing.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The hero click is recorded as opening item 0 of all the listing's
                            // photo URLs on the hero gallery screen, before the gallery starts.
                            resourceViewModel.trackGalleryClick(
                                0, listing.id, listing.getPhotoUrls().size, Action.OPEN, GallerySubject.PHOTO, Screen.HERO_GALLERY
                            )
                            // The gallery opens on the photos tab. The street view flag is read at
                            // click time and carried in the intent.
                            context.startActivity(
                                GalleryTabListActivity.createIntent(
                                    context, listing, context.getString(GalleryItemTab.PHOTOS.value),
                                    resourceViewModel.isStreetViewEnabled()
                                )
                            )
                        }
                )
            }
        }
    }

    @Composable
    override fun ListingFooter(listingId: String) {
        val context = LocalContext.current
        val viewModel = activityViewModel<LDPComposableResourceViewModel>()
        val recommendersInfo by viewModel.recommendersInfo.collectAsState()
        // Keyed on listingId, so recommendations load once for each id and again only when the id
        // changes, not on every recomposition.
        LaunchedEffect(listingId) { viewModel.loadRecommendations(listingId) }
        // Only Recommender entries count; their properties are flattened and the current listing
        // is dropped. For example, recommenders with 3 and 2 properties, one of which is this
        // listing, give 4 rows. A listing found in two recommenders appears twice.
        val similar = recommendersInfo.recommenders
            .filterIsInstance<com.jalderex.core.domain.entity.recommendations.Recommender>()
            .flatMap { it.properties }
            .filter { it.id != listingId }
        // With nothing to show, the footer draws nothing, not even its heading; this is also the
        // case before any recommendations arrive.
        if (similar.isEmpty()) return
        Column(modifier = Modifier.padding(SpaceSize.medium)) {
            Text(text = stringResource(R.string.ldp_similar_listings), style = MaterialTheme.typography.h6)
            similar.forEachIndexed { index, listing ->
                Text(
                    text = listing.title,
                    modifier = Modifier
                        .padding(top = SpaceSize.spacing)
                        .clickable {
                            // The footer is reported as a single row: position and column are both
                            // the item's index, and total count and quantity are both the list
                            // size.
                            viewModel.trackShowcaseClick(
                                sourceId = listingId, sourceName = "similar", items = similar.map { it.id },
                                listingId = listing.id, position = index, rowIndex = 0, columnIndex = index,
                                totalCount = similar.size, quantity = similar.size
                            )
                            // Whether the opened listing is a favourite is read from favoriteIds
                            // at click time.
                            ResultPageNavigationProvider().openListing(
                                context, listing.id, recommendersInfo.favoriteIds.contains(listing.id)
                            )
                        }
                )
            }
        }
    }

    /**
     * The URL goes unchanged to the media package's player.
     */
    @Composable
    override fun VideoPlayer(url: String) = StandInVideoPlayer(url)

    @Composable
    override fun MapContent(listing: LDPListing) {
        // A missing address or point falls back to 0.0 for latitude and longitude, so the map
        // still draws at that coordinate instead of being left out.
        val point = listing.address?.point
        MapGalleryView(
            modifier = Modifier.fillMaxWidth(),
            latitude = point?.lat ?: 0.0,
            longitude = point?.lon ?: 0.0
        )
    }

    @Composable
    override fun StreetViewContent(listing: LDPListing) {
        val point = listing.address?.point
        // Uses the same 0.0 fallback as the map when the listing has no point.
        StandInStreetView(point?.lat ?: 0.0, point?.lon ?: 0.0)
    }

    @Composable
    override fun Tabs(
        tabs: Map<String, @Composable () -> Unit>,
        selectedTab: String?,
        photosListSize: Int,
        listingId: String
    ) {
        val viewModel = activityViewModel<LDPComposableResourceViewModel>()
        val context = LocalContext.current
        // Tabs appear in the iteration order of the tabs map.
        val labels = tabs.keys.toList()
        // An absent or null selectedTab gives indexOf -1, which is raised to the first tab.
        // remember has no key, so a later change to selectedTab does not move the selection; only
        // tab clicks do.
        val selected = remember { mutableStateOf(labels.indexOf(selectedTab).coerceAtLeast(0)) }
        Column {
            TabRow(selectedTabIndex = selected.value) {
                labels.forEachIndexed { index, label ->
                    Tab(selected = index == selected.value, onClick = {
                        selected.value = index
                        if (label == context.getString(GalleryItemTab.MAP.value)) {
                            viewModel.trackMapTabSwitch(listingId, MapSubject.MAP)
                        } else {
                            viewModel.trackGalleryClick(
                                0, listingId, photosListSize, Action.TAB_SWITCH,
                                if (label == context.getString(GalleryItemTab.VIDEO.value)) GallerySubject.VIDEO else GallerySubject.PHOTO,
                                Screen.GRID_GALLERY
                            )
                        }
                    }, text = { Text(label) })
                }
            }
            // Only the selected tab's content is composed. getOrNull yields nothing when the
            // stored index is past the end of a shrunken tabs map.
            labels.getOrNull(selected.value)?.let { tabs[it]?.invoke() }
        }
    }

    /** The view model of the activity showing the page or its gallery (one per activity). */
    @Composable
    private inline fun <reified T : ViewModel> activityViewModel(): T {
        // The composition's context must be a ComponentActivity; any other context fails this
        // cast. remember keyed on the activity keeps Koin from being queried on each
        // recomposition.
        val activity = LocalContext.current as ComponentActivity
        return remember(activity) { activity.getViewModel<T>() }
    }

    private companion object {
        /**
         * The implicit action the favourite button starts when the view model asks for login.
         */
        const val LOGIN_ACTION = "com.project.vivareal.LOGIN"
    }
}
