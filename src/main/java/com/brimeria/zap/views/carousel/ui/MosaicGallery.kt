package com.brimeria.zap.views.carousel.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.brimeria.zap.views.common.ui.theme.FontSize
import com.brimeria.zap.views.common.ui.theme.SpaceSize
import com.brimeria.zap.views.common.ui.theme.typography
import com.brimeria.zap.views.galleryzoomable.model.PhotoState
import com.brimeria.zap.views.imagegallery.GalleryType
import com.brimeria.zap.views.imagegallery.entity.GalleryAspectRatio
import com.brimeria.zap.views.imagegallery.ui.Gallery

/**
 * Composable function to display a mosaic-style image gallery.
 *
 * This function renders a gallery with a mosaic layout. If the number of images is
 * less than or equal to the first row's capacity, it displays them in a standard layout.
 * Otherwise, it shows the first image prominently and arranges the rest in rows.
 *
 * @param modifier Modifier to be applied to the gallery layout.
 * @param images List of image URLs to be displayed.
 * @param painter Optional painter shown when an image fails to load.
 * @param onMosaicClicked Callback triggered when an image is clicked, passing the image index.
 * @param onMosaicScrolled Callback triggered when the gallery is scrolled.
 * @param type Type of gallery.
 * @param firstRowCount Maximum number of images shown with the standard gallery layout.
 * @param secondRowCount Number of images in the second row.
 * @param aspectRatio Aspect ratio for the images in the gallery.
 */
@Composable
fun MosaicGallery(
    modifier: Modifier = Modifier,
    images: List<String>,
    painter: Painter? = null,
    onMosaicClicked: (Int) -> Unit,
    onMosaicScrolled: (Int) -> Unit,
    type: GalleryType,
    firstRowCount: Int = 2,
    secondRowCount: Int = 3,
    aspectRatio: GalleryAspectRatio = GalleryAspectRatio.ASPECT_RATIO_16_9
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
    ) {
        // At or below firstRowCount the plain Gallery handles everything and its scroll callback
        // is used. Past that, the mosaic path has no scrolling, so onMosaicScrolled is never
        // called there.
        if (images.size <= firstRowCount) {
            Gallery(type = type, images = images, onMosaicClicked = onMosaicClicked, onMosaicScrolled = onMosaicScrolled)
        } else {
            // The lead image always stands for index 0. The branch guarantees the list has more
            // than firstRowCount items, so first() does not throw for the default firstRowCount of
            // 2.
            MosaicImageAsync(
                modifier = Modifier.clickable { onMosaicClicked(0) },
                photo = images.first(),
                painter = painter,
                aspectRatio = aspectRatio
            )
            // The whole list is passed in, not a slice. PhotoRow itself drops the lead image, and
            // it needs the full size to count the hidden photos.
            PhotoRow(
                photos = images,
                countPhotos = secondRowCount,
                painter = painter,
                modifier = Modifier.fillMaxWidth(),
                onMosaicClicked = onMosaicClicked,
                aspectRatio = aspectRatio
            )
        }
    }
}

/**
 * Composable function to display an asynchronous image in the mosaic gallery.
 *
 * This function displays an image with appropriate loading, error, and aspect ratio handling.
 *
 * @param modifier Modifier to be applied to the image layout.
 * @param photo URL of the image to display.
 * @param painter Optional painter shown when the image fails to load.
 * @param aspectRatio Aspect ratio for the image.
 */
@Composable
fun MosaicImageAsync(
    modifier: Modifier = Modifier,
    photo: String,
    painter: Painter?,
    aspectRatio: GalleryAspectRatio
) {
    // The state is written by the load callbacks but never read here. Because it is remembered, it
    // lasts across recompositions of this image.
    val photoState = remember { mutableStateOf(PhotoState.Idle) }

    // Clipping comes before padding, so the rounded corners are cut at the outer edge and the
    // image is inset inside that clipped area.
    val imageModifier = modifier
        .fillMaxWidth()
        .aspectRatio(aspectRatio.value)
        .clip(shape = RoundedCornerShape(SpaceSize.corner))
        .padding(SpaceSize.spacing)

    AsyncImage(
        model = photo,
        contentDescription = photo,
        modifier = imageModifier,
        placeholder = null,
        error = painter,
        fallback = null,
        onLoading = { updatePhotoState(photoState, PhotoState.Loading) },
        onSuccess = { updatePhotoState(photoState, PhotoState.Success) },
        onError = { updatePhotoState(photoState, PhotoState.Error) },
        alignment = Alignment.Center,
        contentScale = ContentScale.Crop
    )
}

/**
 * Composable function to display an overlay showing the count of additional images.
 *
 * This overlay is displayed when the total number of images exceeds the capacity of the visible rows.
 *
 * @param count Number of additional images to display as a count.
 * @param modifier Modifier to be applied to the overlay layout.
 */
@Composable
fun Overlay(count: Int, modifier: Modifier = Modifier) {
    val paddedModifier = modifier
        .fillMaxSize()
        .padding(SpaceSize.spacing)
    // The background is applied after the padding, so the dimmed area lines up with the padded
    // image beneath it rather than covering the cell's gap.
    val overlayModifier = paddedModifier.background(Color.Black.copy(alpha = 0.5f))
    Box(
        modifier = overlayModifier
    ) {
        Text(
            text = "+ $count",
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = FontSize.counter,
            style = typography.counter
        )
    }
}

/**
 * Composable function to display a row of photos in the mosaic gallery.
 *
 * This function displays a specified number of images in a row. If the number of images exceeds
 * the row's capacity, it shows an overlay with the count of additional images on the last image
 * in the row.
 *
 * @param photos List of image URLs to be displayed.
 * @param countPhotos Number of images to display in the row.
 * @param painter Optional painter shown when an image fails to load.
 * @param aspectRatio Aspect ratio for the images.
 * @param modifier Modifier to be applied to the row layout.
 * @param onMosaicClicked Callback triggered when an image is clicked, passing the image index.
 */
@Composable
fun PhotoRow(
    photos: List<String>,
    countPhotos: Int,
    painter: Painter?,
    aspectRatio: GalleryAspectRatio,
    modifier: Modifier = Modifier,
    onMosaicClicked: (Int) -> Unit
) {
    // Skips the first photo, which the caller shows as the large lead image, then keeps at most
    // countPhotos. With fewer photos the row is simply shorter.
    val secondRowPhotos = photos.drop(1).take(countPhotos)
    // Counts photos shown neither as the lead image nor in this row. With 4 photos and countPhotos
    // 3 this is 0, so no overlay appears. It goes negative when the row is not full and is then
    // ignored by the > 0 check.
    val remainingImages = photos.size - 1 - countPhotos

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(SpaceSize.spacing)
    ) {
        secondRowPhotos.forEachIndexed { index, photo ->
            val rowItemModifier = Modifier
                .weight(1f / countPhotos)
                .aspectRatio(aspectRatio.value)
                .clickable { onMosaicClicked(index + 1) }

            Box(
                modifier = rowItemModifier
            ) {
                // The image and the overlay share one Box, so the overlay, drawn second, sits on
                // top of the last photo.
                MosaicImageAsync(
                    photo = photo,
                    painter = painter,
                    aspectRatio = aspectRatio
                )
                // Compares by position, so only the last cell gets the overlay, even when a URL
                // appears more than once in the row. The overlay shows only when photos are left
                // beyond the row, e.g. 6 photos with countPhotos 3 leaves 6 - 1 - 3 = 2
                // hidden, shown as "+ 2".
                if (index == secondRowPhotos.lastIndex && remainingImages > 0) {
                    Overlay(count = remainingImages)
                }
            }
        }
    }
}

/**
 * Updates the state of a photo being displayed in the mosaic gallery.
 *
 * @param photoState Current state of the photo, transitioning between Idle, Loading, Success,
 *                    and Error states.
 * @param newState The new state to apply to the photo.
 */
private fun updatePhotoState(photoState: MutableState<PhotoState>, newState: PhotoState) {
    photoState.value = newState
}
