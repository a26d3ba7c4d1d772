/*
 * Shows a listing's images in a scrolling column: the first image as a full-width cropped banner,
 * the rest as square cropped tiles two per row. Every image is clickable and passes its position
 * in listing.imageUrls() to navigationProvider.openImage, so each tile's row and column must be
 * mapped back to that position.
 */
package com.brimeria.ldp.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.brimeria.ldp.entity.listing.LDPListing
import com.brimeria.ldp.ext.imageUrls
import com.brimeria.ldp.ui.navigation.LDPNavigationProvider
import com.brimeria.ldp.ui.theme.SpaceSize

@Composable
fun ImageListContent(
    listing: LDPListing,
    navigationProvider: LDPNavigationProvider
) {
    val context = LocalContext.current
    val images = listing.imageUrls()
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // With no images, neither the banner nor any rows are emitted; with exactly one, only the
        // banner appears.
        if (images.isNotEmpty()) item {
            AsyncImage(
                model = images.first(),
                contentDescription = null,
                modifier = Modifier
                    .clickable {
                        navigationProvider.openImage(
                            context = context,
                            listing = listing,
                            index = 0
                        )
                    }
                    .height(leadImageHeight)
                    .fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
        }
        // The remaining images are shown in rows of two
        itemsIndexed(
            images.drop(1).chunked(2)
        ) { index, imageList ->
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                imageList.forEachIndexed { subIndex, imageUrl ->
                    AsyncImage(
                        model = imageUrl,
                        null,
                        Modifier
                            .clickable {
                                // Rows come from the list without the banner, so position = row *
                                // 2 + column + 1; e.g. row 1, second tile gives 1 * 2 + 1 + 1 = 4,
                                // the fifth image.
                                navigationProvider.openImage(
                                    context = context,
                                    listing = listing,
                                    index = (index * 2) + subIndex + 1
                                )
                            }
                            .weight(1.0f)
                            .aspectRatio(1.0f)
                            .padding(top = SpaceSize.medium),
                        contentScale = ContentScale.Crop
                    )

                    // The gap sits after the first tile only, so a full row reads tile, gap, tile;
                    // a lone tile also gets this gap before its filler.
                    if (subIndex == 0) {
                        Spacer(Modifier.width(SpaceSize.medium))
                    }
                    // When the remaining image count is odd, the last chunk holds one image; e.g.
                    // 4 images leave 3, chunked as [2, 1]. The weighted filler takes the empty
                    // half so the lone tile keeps half width instead of stretching across the row.
                    if (imageList.size == 1) {
                        Spacer(
                            Modifier
                                .weight(1.0f)
                                .aspectRatio(1.0f)
                                .padding(SpaceSize.large)
                        )
                    }
                }
            }
        }
    }
}

/**
 * The banner has this fixed height at full width; ContentScale.Crop trims any image whose
 * proportions differ.
 */
val leadImageHeight = 240.dp
