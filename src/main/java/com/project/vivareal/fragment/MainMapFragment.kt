/*
 * Shows a MapView whose markers are the listings found for the saved filters. Tapping a marker
 * builds a minimal Property from its listing and opens the details; a floating button asks the
 * host to switch to the list. The fragment passes its lifecycle calls to the MapView by hand. A
 * search starts only once getMapAsync has delivered the map; it runs on an RxJava io thread and
 * draws on the main thread. One Disposable holds the running search, so a new search or the view's
 * destruction cancels it.
 */
package com.project.vivareal.fragment

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.listing.GetListingsInteractor
import com.project.vivareal.R
import com.project.vivareal.core.adapters.main.MainTabListener
import com.project.vivareal.core.common.Navigation
import com.project.vivareal.legacyAnalytics.AnalyticsManager
import com.project.vivareal.pojos.Property
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject

/**
 * The result tab's map mode: the listings of the current search as markers; a tap on a marker
 * opens its listing, and the list button goes back to the list.
 */
class MainMapFragment : Fragment(), MainTabListener {

    /**
     * The host activity implements this. onAttach keeps it only if the cast succeeds; otherwise
     * the list button does nothing.
     */
    interface MainMapFragmentListeners {
        fun onListClicked()
    }

    private val loadFilterParams: LoadFilterParamsInteractor by inject()
    private val getListings: GetListingsInteractor by inject()

    /**
     * Cleared in onDetach, so no callback reaches an activity the fragment has left.
     */
    private var listener: MainMapFragmentListeners? = null
    private var mapView: MapView? = null
    /**
     * null until getMapAsync calls back and again after the view is destroyed. newSearch does
     * nothing while it is null.
     */
    private var map: GoogleMap? = null
    /**
     * Holds the one running listings request, if any.
     */
    private var search: Disposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? MainMapFragmentListeners
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val mapView = MapView(context).also { this.mapView = it }
        // The saved state goes to the MapView so it can restore its own camera and state.
        mapView.onCreate(savedInstanceState)
        // The map arrives asynchronously. The toolbar is turned off and the marker listener is set
        // before the first search draws any markers.
        mapView.getMapAsync { googleMap ->
            map = googleMap
            googleMap.uiSettings.setMapToolbarEnabled(false)
            googleMap.setOnMarkerClickListener { marker ->
                (marker.tag as? Listing)?.let { openListing(it) }
                // Returning true consumes the tap, so the map's default marker handling is
                // skipped. A marker with no Listing tag does nothing.
                true
            }
            // The first search runs here, because before this callback there is no map to draw on.
            newSearch()
        }
        val listButton = Button(context).apply {
            setText(R.string.label_see_list)
            setOnClickListener { listener?.onListClicked() }
        }
        return FrameLayout(context).apply {
            addView(mapView)
            // The button floats over the map at the bottom centre.
            addView(listButton, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            ))
        }
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        // On the way down the MapView is paused and stopped before super, mirroring start and
        // resume, where it follows super.
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // The search is cancelled before the map is destroyed, so no result is drawn on a dead
        // map. Both references are cleared because the view can be created again while the
        // fragment lives.
        search?.dispose()
        mapView?.onDestroy()
        mapView = null
        map = null
        super.onDestroyView()
    }

    override fun trackOpenFragmentEvent() {
        AnalyticsManager.getInstance().screenView("mapScreen")
    }

    /** True when the map handled back itself. */
    fun onBackPressed(): Boolean = false

    /** Shows the listings of the current search (the saved filters) as markers. */
    fun newSearch() {
        // With no map yet the call is ignored; the getMapAsync callback runs the first search
        // later.
        val googleMap = map ?: return
        // Cancels a search still running, so its result cannot overwrite this one's markers.
        search?.dispose()
        // A default FilterParams is used when no filters are saved.
        search = getListings.legacyExecute(loadFilterParams.execute() ?: FilterParams())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> showListings(googleMap, result.listings) }, {
                // The fragment may already be detached when the error arrives; then context is
                // null and no message is shown.
                context?.let { Toast.makeText(it, R.string.map_listings_error, Toast.LENGTH_SHORT).show() }
            })
    }

    private fun showListings(googleMap: GoogleMap, listings: List<Listing>) {
        // Old markers are removed before the new ones are added.
        googleMap.clear()
        val bounds = LatLngBounds.builder()
        var count = 0
        // Listings without an address point are skipped: they get no marker and take no part in
        // the bounds.
        listings.forEach { listing ->
            val point = listing.address?.point ?: return@forEach
            val position = LatLng(point.lat, point.lon)
            // The Listing is stored as the marker's tag, and the marker click listener reads it
            // back from there.
            googleMap.addMarker(MarkerOptions().position(position).title(listing.title))?.tag = listing
            bounds.include(position)
            count++
        }
        // The camera moves only when at least one marker was placed, because building empty bounds
        // throws. With padding 0 the markers reach the map's edges. Example: three listings, one
        // without a point, give two markers and a camera framing those two.
        if (count > 0) googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0))
    }

    private fun openListing(listing: Listing) {
        val point = listing.address?.point
        // Only id, title and coordinates are filled. A listing without a point opens with 0.0,
        // 0.0.
        val property = Property(
            propertyId = listing.id, title = listing.title, latitude = point?.lat ?: 0.0, longitude = point?.lon ?: 0.0
        )
        startActivity(Navigation.navPDP(property, "mapScreen"))
    }

    companion object {
        /**
         * Stores the flag in the arguments under "isRPSdkEnabled".
         */
        @JvmStatic
        fun newInstance(isRPSdkEnabled: Boolean): MainMapFragment =
            MainMapFragment().apply { arguments = Bundle().apply { putBoolean("isRPSdkEnabled", isRPSdkEnabled) } }
    }
}
