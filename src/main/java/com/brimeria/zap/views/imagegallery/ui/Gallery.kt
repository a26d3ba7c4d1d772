/*
 * Shows an image gallery in one of two layouts: a swipeable pager or a plain column. Both draw
 * each URL with Coil at a fixed aspect ratio, cropped to fill. A tap reports the image's index,
 * and the pager also reports page changes through a flow that watches its current page.
 */
package com.brimeria.zap.views.imagegallery.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.brimeria.zap.views.common.ui.theme.SpaceSize
import com.brimeria.zap.views.imagegallery.GalleryType
import com.brimeria.zap.views.imagegallery.entity.GalleryAspectRatio
import kotlinx.coroutines.flow.drop

/**
 * Shows [images] as [type] says. A tap reports the image index; in the carousel, each page the
 * user moves to is reported to [onMosaicScrolled].
 */
@Composable
fun Gallery(
    modifier: Modifier = Modifier,
    type: GalleryType,
    images: List<String>,
    aspectRatio: GalleryAspectRatio = GalleryAspectRatio.ASPECT_RATIO_16_9,
    onMosaicClicked: (Int) -> Unit,
    onMosaicScrolled: (Int) -> Unit
) {
    when (type) {
        GalleryType.CAROUSEL -> {
            // The page count is read from images.size; an empty list gives zero pages, so
            // images[page] is never read.
            val pagerState = rememberPagerState { images.size }
            // Holds the newest callback, so the long-running effect below calls it without
            // restarting.
            val onScrolled by rememberUpdatedState(onMosaicScrolled)
            LaunchedEffect(pagerState) {
                // drop(1) skips the value read when collection starts, so page 0 on first display
                // is not reported. snapshotFlow emits only when the page differs from the previous
                // one.
                snapshotFlow { pagerState.currentPage }.drop(1).collect { onScrolled(it) }
            }
            // The caller's modifier goes on the pager, not on each image.
            HorizontalPager(state = pagerState, modifier = modifier.fillMaxWidth()) { page ->
                GalleryImage(images[page], aspectRatio, Modifier.clickable { onMosaicClicked(page) })
            }
        }
        // Composes every image at once, with SpaceSize.spacing (4.dp) between them; nothing here
        // is lazy.
        GalleryType.LIST -> Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(SpaceSize.spacing)
        ) {
            // The index comes from the position in the list, so duplicate URLs still report
            // distinct indices.
            images.forEachIndexed { index, image ->
                GalleryImage(image, aspectRatio, Modifier.clickable { onMosaicClicked(index) })
            }
        }
    }
}

@Composable
private fun GalleryImage(image: String, aspectRatio: GalleryAspectRatio, modifier: Modifier) {
    // The URL doubles as the content description. Crop fills the box and cuts off what overflows;
    // for example, a 360.dp-wide 16:9 box is 202.5.dp tall.
    AsyncImage(
        model = image,
        contentDescription = image,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(aspectRatio.value),
        contentScale = ContentScale.Crop
    )
}
