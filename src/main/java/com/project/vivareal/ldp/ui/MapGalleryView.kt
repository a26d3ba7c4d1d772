/*
 * Shows one location on a Google map inside Compose. MapGalleryView gives the map the leftover
 * height of its column. MapViewContainer hosts a single remembered MapView through AndroidView,
 * and rememberMapViewWithLifecycle creates that view, calls onCreate once, and ties resume, pause
 * and destroy to the screen lifecycle. When the map is ready, the update step stores the
 * GoogleMap, turns on gestures, hides the map toolbar, places a red marker at the given
 * coordinates and centres the camera there.
 */
package com.project.vivareal.ldp.ui

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

@Composable
fun MapGalleryView(
    modifier: Modifier,
    latitude: Double,
    longitude: Double
) {
    Column(
        modifier = modifier
    ) {
        // weight(1f) gives the Box whatever height the column has left, and fillMaxSize passes
        // that size on to the map.
        Box(modifier = Modifier.weight(1f)) {
            MapViewContainer(
                modifier = Modifier.fillMaxSize(),
                latitude = latitude,
                longitude = longitude
            )
        }
    }
}

@Composable
private fun MapViewContainer(
    modifier: Modifier,
    latitude: Double,
    longitude: Double
) {
    val mapView = rememberMapViewWithLifecycle()
    val state = remember { mutableStateOf<GoogleMap?>(null) }
    // The update lambda is remembered per state, latitude and longitude, so a new coordinate pair
    // yields a new lambda. The factory hands back the view that is already remembered instead of
    // building a new one.
    AndroidView(modifier = modifier, update = remember(state, latitude, longitude) { { mapView: MapView ->
        mapView.getMapAsync(OnMapReadyCallback { googleMap ->
            state.value = googleMap
            googleMap.uiSettings.setAllGesturesEnabled(true)
            googleMap.uiSettings.setMapToolbarEnabled(false)

            googleMap.apply {
                val position = LatLng(latitude, longitude)

                val markerOptions =
                    MarkerOptions().position(position).icon(
                        BitmapDescriptorFactory.defaultMarker(
                            BitmapDescriptorFactory.HUE_RED
                        )
                    )

                addMarker(markerOptions)
                // moveCamera jumps to the point with no animation, at a fixed zoom of 16.
                moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16f))
            }
        })
    } }, factory = { mapView })
}

@Composable
fun rememberMapViewWithLifecycle(): MapView {
    val context = LocalContext.current
    val mapView = remember {
        MapView(context).apply {
            // onCreate runs once, before any resume or pause is forwarded. It gets an empty
            // Bundle, so no saved map state is restored.
            onCreate(Bundle())
        }
    }
    // The view is resumed and paused with the screen, and destroyed when it leaves the composition.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle, mapView) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> mapView.onResume()
                Lifecycle.Event.ON_PAUSE -> mapView.onPause()
                else -> Unit
            }
        }
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
            // The observer is removed before the view is destroyed, so a later pause or resume
            // event cannot reach the destroyed view.
            mapView.onDestroy()
        }
    }

    return mapView
}
