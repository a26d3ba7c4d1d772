/*
 * Loads one URL from the list with Coil into a fit-scaled image that can be zoomed, and puts a
 * centred spinner over it while it loads. Load callbacks move a remembered PhotoState to Loading,
 * Success or Error, and on success the image's intrinsic size is passed to
 * zoomState.updateImageSize.
 */
package com.brimeria.zap.views.galleryzoomable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImage
import com.brimeria.zap.views.R
import com.brimeria.zap.views.galleryzoomable.model.PhotoState

@Composable
fun ImageZoomable(
	modifier: Modifier = Modifier,
	images: List<String>,
	painter: Painter? = null,
	index: Int = 0,
	zoomState: ZoomState,
) {
	val photoState = remember {
		mutableStateOf(PhotoState.Idle)
	}

	// images[index] is read directly, so index must lie inside the list or this throws; the
	// accessibility text gets index + 1, so index 0 reads as image 1.
	AsyncImage(
		model = images[index],
		contentDescription = stringResource(R.string.android_views_image_accessibility_description, index + 1),
		modifier = modifier
			.fillMaxSize()
			.zoomable(zoomState),
		error = painter,
		onLoading = { photoState.updatePhotoState(PhotoState.Loading) },
		onSuccess = {
			photoState.updatePhotoState(PhotoState.Success)
			zoomState.updateImageSize(it.painter.intrinsicSize)
		},
		onError = { photoState.updatePhotoState(PhotoState.Error) },
		contentScale = ContentScale.Fit
	)

	// Only Loading adds the spinner; Idle, Success and Error show just the image, or the error
	// painter when one is given.
	if (photoState.photoState == PhotoState.Loading) {
		Column(
			modifier = Modifier.fillMaxSize(),
			verticalArrangement = Arrangement.Center,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			CircularProgressIndicator()
		}
	}
}

/**
 * Writing this property sets the state's value, which recomposes any reader such as the spinner
 * check.
 */
internal var MutableState<PhotoState>.photoState: PhotoState get() = value; set(p) { value = p }

private fun MutableState<PhotoState>.updatePhotoState(photoState: PhotoState) {
	this.photoState = photoState
}
