/*
 * Shows a property's location on a map together with numbered point-of-interest markers supplied
 * by a PoiManagerFragment hosted in the poi_frame container. onCreate reads the coordinates from
 * the intent, builds the fragment, the location client and the minify/expand runnables, then
 * requests the map. onMapReady draws the property pin or area circle, and each onPoisLoaded clears
 * the map and redraws every marker. mMarkersMap links place ids to markers so that clicks from the
 * map or from the list select, restyle or remove the same markers. New POIs flow from onAddNewPoi
 * through Places autocomplete and AddPoiDialogFragment into onSavePoiConfirmed.
 */
package com.project.vivareal.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.maps.android.ui.IconGenerator;
import com.project.vivareal.R;
import com.project.vivareal.VivaApplication;
import com.project.vivareal.core.common.GUIUtils;
import com.project.vivareal.core.common.SystemLog;
import com.project.vivareal.core.common.Util;
import com.project.vivareal.core.common.Utils;
import com.project.vivareal.core.enums.PlaceTypeEnum;
import com.project.vivareal.core.ui.activities.TrackableActionBarActivity;
import com.project.vivareal.core.ui.views.CheckedFrameLayout;
import com.project.vivareal.fragment.AddPoiDialogFragment;
import com.project.vivareal.fragment.PoiManagerFragment;
import com.project.vivareal.legacyAnalytics.AnalyticsManager;
import com.project.vivareal.pojos.UserPOI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyDetailsMapActivity extends TrackableActionBarActivity implements OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, PoiManagerFragment.PoiMapFragmentListener,
        AddPoiDialogFragment.OnPositiveButtonClickListener {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 9;

    /**
     * Request code for the app details settings screen opened from the snackbar; onActivityResult
     * does not branch on it.
     */
    private static final int REQUEST_APP_SETTINGS = 2;
    private MapView mapView;
    /**
     * Read from intent extras with a default of 0; a 0 in either one makes addPropertyMarker draw
     * an approximate circle instead of a pin.
     */
    private Double latitude, longitude;
    private LatLng circleCenter;
    private PoiManagerFragment mPoiMapFragment;
    private static final int REQUEST_CODE_AUTOCOMPLETE = 1;
    /**
     * Highlighted marker paired with the 1-based number on its icon, kept so the icon can be
     * redrawn unselected when another marker is chosen; reset to null on category change and on
     * removal of a MY_POI marker.
     */
    private Pair<Marker, Integer> mSelectedMarker;
    /**
     * Category chosen in onAddNewPoi, applied to the place returned by autocomplete and reset
     * after any autocomplete result.
     */
    private PlaceTypeEnum mPendingPoiType;
    private View mPoiFragmentContainer;
    private PlaceTypeEnum mCurrentCategory;
    /**
     * Keyed by place id, so a second POI with the same id overwrites the first entry; cleared on
     * category change but not when the map is cleared.
     */
    private Map<String, Pair<Marker, UserPOI>> mMarkersMap = new HashMap<>();
    private Runnable mMinifyDelayedRunnable, mExpandDelayedRunnable;
    private Toolbar mToolbar;
    /**
     * Set only by a tap on the location button, so the settings snackbar appears only after a
     * user-initiated request.
     */
    private boolean mShowPermissionWarning;
    private GoogleApiClient mGoogleApiClient;
    private FloatingActionButton mMyLocationFab;
    /**
     * One-shot listener created in onCreate; it unregisters itself on the first fix.
     */
    private LocationListener gpsButtonLocationListener;

    private GoogleMap mGoogleMap;

    /**
     * Uses the saved-place layout when the fragment lists this place id as saved, registers the
     * marker in mMarkersMap and returns its position for the caller's bounds.
     */
    private LatLng addMarker(int poiNumber, UserPOI userPOI) {

        boolean hasSaved = mPoiMapFragment.getSavedPlaceIds().contains(userPOI.getPlaceId());

        BitmapDescriptor markerIcon = getMarkerIcon(String.valueOf(poiNumber), false, hasSaved);

        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(userPOI.getLatitude(), userPOI.getLongitude()) )
                .icon(markerIcon);
        markerOptions.title(userPOI.getName());

        // Needs mGoogleMap, so this may only run after onMapReady.
        Marker marker = mGoogleMap.addMarker(markerOptions);

        mMarkersMap.put(userPOI.getPlaceId(), Pair.create(marker, userPOI));

        return new LatLng(userPOI.getLatitude(), userPOI.getLongitude());
    }

    /**
     * POIs are numbered from 1 in list order, so the third entry gets label "3". With an empty
     * list the bounds hold only the property location, whose zero diagonal makes
     * animateCameraMaxZoom zoom to 15 on it.
     */
    private void addMarkers(List<UserPOI> filteredPois) {
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();

        // Passes false so the camera is not moved here; a single animation follows once all points
        // are in the bounds.
        LatLng propertyMarkerLocation = addPropertyMarker(false);
        boundsBuilder.include(propertyMarkerLocation);

        for (int i = 0; i < filteredPois.size(); i++) {
            int poiNumber = i + 1;
            LatLng poiLocation = addMarker(poiNumber, filteredPois.get(i));

            boundsBuilder.include(poiLocation);
        }

        LatLngBounds bounds = boundsBuilder.build();

        animateCameraMaxZoom(bounds);
    }

    /**
     * Always returns circleCenter, whichever shape is drawn, so callers can include the property
     * in their bounds. hasPin is false when either coordinate is 0.
     */
    private LatLng addPropertyMarker(boolean animateCamera) {
        boolean hasPin = latitude != 0 && longitude != 0;
        if(hasPin){
            MarkerOptions markerOptions = new MarkerOptions().position(circleCenter);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_blue_pin));
            // z-index 1 draws the pin above POI markers, which keep the default of 0.
            markerOptions.zIndex(1);
            mGoogleMap.addMarker(markerOptions);

            if (animateCamera)
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(circleCenter, 16f));
        } else {
            // no exact location: show an approximate area instead of a pin
            CircleOptions circleOptions = new CircleOptions()
                    .center(circleCenter)
                    .radius(1000)
                    .fillColor(ContextCompat.getColor(this, R.color.blue_azure_34A))
                    .strokeWidth(0);

            mGoogleMap.addCircle(circleOptions);

            if (animateCamera) {
                // 1200 is larger than the 1000 m radius drawn above.
                LatLngBounds bounds = Util.circleToBounds(circleCenter, 1200);

                // Screen size is given explicitly because the width/height overload of
                // newLatLngBounds can be used before the map view has been laid out, which the
                // padding-only overload cannot.
                int mapWidth = Util.getScreenWidth(this);
                int mapHeight = Util.getScreenHeight(this);

                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapWidth, mapHeight, (int) Utils.dpToPx(this, 10)));
            }
        }
        return circleCenter;
    }

    /**
     * Measures the bounds' diagonal. Under 800 m, for example the property plus one POI 300 m
     * away, it centres at zoom 15 rather than fitting the bounds, which for close or identical
     * points would zoom in very far. Otherwise it fits the bounds with 40 dp padding.
     */
    private void animateCameraMaxZoom(final LatLngBounds bounds) {
        float[] results = new float[1];
        Location.distanceBetween(bounds.northeast.latitude, bounds.northeast.longitude, bounds.southwest.latitude, bounds.southwest.longitude, results);

        float distanceInMeters = results[0];

        CameraUpdate update;

        if(distanceInMeters < 800) {
            update = CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), 15f);
        } else {
            update = CameraUpdateFactory.newLatLngBounds(bounds, (int) Utils.dpToPx(this, 40));
        }

        mGoogleMap.animateCamera(update);
    }

    /**
     * First restores the previous selection's unselected icon, reusing its stored number, then
     * draws the new marker checked, opens its info window and records it as the selection.
     */
    private void clickMarker(int orderNumber, Marker marker, String placeId) {
        if (mSelectedMarker != null && mGoogleMap != null) {
            // deselects the previously selected marker
            boolean hasSavedLastSelected = false;
            // Linear search for the previous marker's place id; the loop breaks only on a saved
            // match, so an unsaved one leaves the flag false.
            for (String markedPlaceId : mMarkersMap.keySet()) {
                if (mMarkersMap.get(markedPlaceId).first.equals(mSelectedMarker.first)) {
                    if (mPoiMapFragment.getSavedPlaceIds().contains(markedPlaceId)) {
                        hasSavedLastSelected = true;
                        break;
                    }
                }
            }

            BitmapDescriptor markerIcon = getMarkerIcon(String.valueOf(mSelectedMarker.second), false, hasSavedLastSelected);
            mSelectedMarker.first.setIcon(markerIcon);
        }

        // select new marker
        boolean hasSavedCurrent =  mPoiMapFragment.getSavedPlaceIds().contains(placeId);
        marker.setIcon(getMarkerIcon(String.valueOf(orderNumber), true, hasSavedCurrent));
        marker.showInfoWindow();
        mSelectedMarker = Pair.create(marker, orderNumber);
    }

    /**
     * Inflates a fresh layout on every call, sets the number text and the checked state, and
     * renders it to a bitmap; the generator background is set to null so only the layout's own
     * drawing appears.
     */
    private BitmapDescriptor getMarkerIcon(String orderNumber, boolean clicked, boolean hasSaved) {
        IconGenerator iconGenerator = new IconGenerator(this);

        int layoutRes;

        if(hasSaved) {
            layoutRes = R.layout.poi_my_marker_layout;
        } else {
            layoutRes = R.layout.poi_marker_layout;
        }

        CheckedFrameLayout container = (CheckedFrameLayout) View.inflate(this, layoutRes, null);

        TextView textView = container.findViewById(R.id.text);
        textView.setText(orderNumber);

        if(clicked) {
            container.setChecked(true);
        }

        iconGenerator.setBackground(null);
        iconGenerator.setContentView(container);
        return BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon());
    }

    /**
     * A null location (no fix available) leaves the camera where it is.
     */
    private void moveMapToMyLocation(Location location) {
        if(location != null) {
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16f);
            mGoogleMap.animateCamera(update);
        }
    }

    /**
     * Places is initialised only once per process, and only id, name and coordinates are
     * requested. The result comes back in onActivityResult under REQUEST_CODE_AUTOCOMPLETE.
     */
    private void openAutocompleteActivity() {
        String apiKey = "YOUR_PLACES_API_KEY";
        // Initialize Places.
        if(!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), apiKey);
        }

        // Set the fields to specify which types of place data to return.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);

        // Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                .build(this);

        startActivityForResult(intent, REQUEST_CODE_AUTOCOMPLETE);
    }

    /**
     * Asks for fine location only; the answer returns to onRequestPermissionsResult.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(PropertyDetailsMapActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
    }

    /**
     * The snackbar action opens this package's app details screen in the system settings.
     */
    private void showPermissionSnackbar() {
        if(mShowPermissionWarning) {
            Snackbar.make(mMyLocationFab, R.string.label_location_needed,  Snackbar.LENGTH_LONG)
                    .setAction(R.string.label_allow, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + PropertyDetailsMapActivity.this.getPackageName()));
                            i.addCategory(Intent.CATEGORY_DEFAULT);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivityForResult(i, REQUEST_APP_SETTINGS);
                        }
                    }).show();
        }
    }

    /**
     * Acts only while the client is connected, since updates can only have been requested then;
     * called from onPause.
     */
    private void stopLocationUpdates() {
        if(mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, gpsButtonLocationListener);
        }
    }

    /**
     * The top padding keeps the map's content below the toolbar; the bottom padding matches the
     * POI container height. Both heights are 0 before layout, which is why onMapReady defers the
     * first call to a layout listener.
     */
    private void toggleMapPadding(boolean toggleOn) {
        if(mGoogleMap != null) {
            if (toggleOn) {
                mGoogleMap.setPadding(0, mToolbar.getHeight(), 0, mPoiFragmentContainer.getHeight());
            } else {
                mGoogleMap.setPadding(0, mToolbar.getHeight(), 0, 0);
            }
        }
    }

    /**
     * Hiding moves the toolbar up by its bottom coordinate, which takes it fully off the top of
     * the screen.
     */
    private void toggleToolbar(boolean toggleOn) {
        if(toggleOn) {
            mToolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).start();
        } else {
            mToolbar.animate().translationY(-mToolbar.getBottom()).setInterpolator(new AccelerateInterpolator()).start();
        }
    }

    /**
     * Enables the user location features, asking for the location permission first when it is missing
     */
    private void toggleUserLocationFeatures(boolean hasBeenClicked) {
        // Location features are enabled if either fine or coarse location is granted; a request is
        // made only when neither is.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // The explanation dialog appears only for a button tap when the system says a
            // rationale is due; every other case asks directly.
            if (hasBeenClicked &&
                    ActivityCompat.shouldShowRequestPermissionRationale(PropertyDetailsMapActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                //Show dialog explaining why we need the location
                GUIUtils.showLocationPermissionDialog(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermission();
                    }
                });
            } else {
                requestPermission();
            }
        }
        else {
            // The blue dot is shown but the built-in location button is turned off; the floating
            // button triggers recentring instead.
            mGoogleMap.setMyLocationEnabled(true);
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);

            // Without a connected client only the blue dot is enabled and the camera stays put.
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                // Drops any pending one-shot request before registering again, so repeated taps
                // keep a single request.
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, gpsButtonLocationListener);

                LocationRequest locationRequest = new LocationRequest();
                // One update only; the listener also removes itself when it fires.
                locationRequest.setNumUpdates(1);

                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, gpsButtonLocationListener);
            }
        }
    }

    @Override
    public String getScreenName() {
        return "property-details-map";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only autocomplete results are handled here.
        if (requestCode == REQUEST_CODE_AUTOCOMPLETE) {
            if (resultCode == RESULT_OK) {
                // Get the user's selected place from the Intent.
                Place place = Autocomplete.getPlaceFromIntent(data);

                UserPOI poi = new UserPOI(place);

                // override things if poi type is home or work
                if(mPendingPoiType != null) {
                    // HOME and WORK take the category's title as name; other categories keep the
                    // place's name but still get the category.
                    if (mPendingPoiType == PlaceTypeEnum.HOME || mPendingPoiType == PlaceTypeEnum.WORK) {
                            poi.setName(getString(mPendingPoiType.titleResId));
                    }
                    poi.setPlaceType(mPendingPoiType);
                }

                // The dialog receives position -1; confirming it calls onSavePoiConfirmed.
                AddPoiDialogFragment.newInstance(poi, -1).show(getSupportFragmentManager(), "confirm_poi_name");
            }
            else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                SystemLog.showLog(this.getClass().getName(), "Error: Status = " + status.toString());
            }

            // Cleared for every result, cancellation included, so a later add does not inherit the
            // category.
            mPendingPoiType = null;
        }
    }

    @Override
    public void onAddNewPoi(PlaceTypeEnum type) {
        mPendingPoiType = type;
        openAutocompleteActivity();
        // RESULT_OK is set as soon as an add starts, even if autocomplete is later cancelled.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void onCategoryChanged(PlaceTypeEnum type) {
        // Clears the lookup and the selection only; markers stay on the map until onPoisLoaded
        // clears it.
        mMarkersMap.clear();

        mSelectedMarker = null;

        mCurrentCategory = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_property_map);

        mMyLocationFab = findViewById(R.id.property_map_gps_fab);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra reads as 0, which addPropertyMarker treats as having no exact location.
        latitude = getIntent().getDoubleExtra("LATITUDE", 0);
        longitude = getIntent().getDoubleExtra("LONGITUDE", 0);

        circleCenter = new LatLng(latitude, longitude);

        setTitle(R.string.label_nearby_map);

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .build();

        // The listener removes itself on its first fix, which together with setNumUpdates(1) makes
        // each tap a single recentring.
        gpsButtonLocationListener = new LocationListener() {

            @Override
            public void onLocationChanged(Location location) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
                moveMapToMyLocation(location);
            }
        };

        mMyLocationFab.setOnClickListener(v -> {
            mShowPermissionWarning = true;
            toggleUserLocationFeatures(true);
        });

        mapView = findViewById(R.id.property_map);
        // MapView lifecycle calls are forwarded from this activity's onCreate, onResume, onPause
        // and onDestroy.
        mapView.getMapAsync(this);
        mapView.onCreate(savedInstanceState);

        mPoiFragmentContainer = findViewById(R.id.poi_frame);

        // The order of this list is handed to the fragment; MY_POI comes first and is also the
        // starting category.
        ArrayList<PlaceTypeEnum> categories = new ArrayList<>();

        categories.add(PlaceTypeEnum.MY_POI);
        categories.add(PlaceTypeEnum.PUBLIC_TRANSPORTATION);
        categories.add(PlaceTypeEnum.HEALTH);
        categories.add(PlaceTypeEnum.FOOD);
        categories.add(PlaceTypeEnum.ENTERTAINMENT);

        mCurrentCategory = PlaceTypeEnum.MY_POI;

        mPoiMapFragment = PoiManagerFragment.newInstance(circleCenter, categories);
        getSupportFragmentManager().beginTransaction().replace(R.id.poi_frame, mPoiMapFragment).commit();

        // Minify hides the button, shrinks the fragment, slides the toolbar up and drops the
        // bottom padding; expand reverses these steps in the opposite order.
        mMinifyDelayedRunnable = new Runnable() {
            @Override
            public void run() {
                mMyLocationFab.hide();
                mPoiMapFragment.minify();
                toggleToolbar(false);
                toggleMapPadding(false);
            }
        };

        mExpandDelayedRunnable = new Runnable() {
            @Override
            public void run() {
                mPoiMapFragment.expand();
                toggleToolbar(true);
                toggleMapPadding(true);
                mMyLocationFab.show();
            }
        };
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Every method that touches mGoogleMap depends on this assignment having happened.
        mGoogleMap = googleMap;
        mGoogleMap.getUiSettings().setAllGesturesEnabled(true);
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);

        mGoogleMap.setOnMarkerClickListener(this);

        addPropertyMarker(true);

        // setting padding on first layout of the POI container
        mPoiFragmentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mPoiFragmentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                toggleMapPadding(true);
            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The order number comes from the fragment's 0-based list position plus 1, so it matches
        // the list. Returning true consumes the click, since clickMarker opens the info window
        // itself. The property pin is not in the map, so its clicks return false and get the
        // default handling.
        for(String placeId : mMarkersMap.keySet()) {
            Marker itemMarker = mMarkersMap.get(placeId).first;
            if(itemMarker.equals(marker)) {
                int orderNumber = mPoiMapFragment.getPoiPosition(placeId) + 1;
                clickMarker(orderNumber, marker, placeId);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation simply closes the screen.
                PropertyDetailsMapActivity.this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location updates stop before the map pauses.
        stopLocationUpdates();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPoiClicked(int position, String placeId) {
        // Place ids with no marker are ignored; position is the 0-based list index, so position 4
        // shows as "5".
        if(mMarkersMap.get(placeId) != null) {
            Marker marker = mMarkersMap.get(placeId).first;
            if (marker != null) {
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 15f));
                clickMarker(position + 1, marker, placeId);
            }
        }
    }

    @Override
    public void onPoiRemoved(int position, PlaceTypeEnum category, String placeId) {
        // For MY_POI the marker is removed, since that list shows only saved places; in other
        // categories it stays, redrawn as selected in the unsaved style.
        VivaApplication.getInstance().getPoiRepository().deleteByPlaceId(placeId);

        Marker marker = mMarkersMap.get(placeId).first;
        UserPOI poi = mMarkersMap.get(placeId).second;

        if(category == PlaceTypeEnum.MY_POI) {
            marker.remove();
            mSelectedMarker = null;
        } else {
            String orderNumber = String.valueOf(position + 1);
            BitmapDescriptor markerIcon = getMarkerIcon(orderNumber, true, false);
            marker.setIcon(markerIcon);

        }

        setResult(Activity.RESULT_OK);
    }

    @Override
    public void onPoiSaved(int position, UserPOI userPOI) {
        // Persists the place, then redraws its marker selected in the saved style.
        VivaApplication.getInstance().getPoiRepository().add(userPOI);

        Marker marker = mMarkersMap.get(userPOI.getPlaceId()).first;

        if(marker != null) {
            String orderNumber = String.valueOf(position + 1);
            BitmapDescriptor markerIcon = getMarkerIcon(orderNumber, true, true);
            marker.setIcon(markerIcon);
        }

        // RESULT_OK tells the calling screen that saved places changed.
        setResult(Activity.RESULT_OK);


    }

    @Override
    public void onPoisLoaded(PlaceTypeEnum category, List<UserPOI> pois) {
        // Clearing removes the property pin or circle too, which is why addMarkers draws it again.
        mGoogleMap.clear();

        addMarkers(pois);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toggleUserLocationFeatures(false);
                } else {
                    // no rationale to show anymore: offer to open the app settings
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(PropertyDetailsMapActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION);
                    // A denial with no rationale due means the dialog will not be shown again, so
                    // the user is pointed to the settings screen instead.
                    if(!showRationale) {
                        showPermissionSnackbar();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        mapView.onResume();
    }

    @Override
    public void onSavePoiConfirmed(UserPOI userPOI, int position) {
        // Logs the save for analytics, persists it, then hands the POI to the fragment's list.
        AnalyticsManager.getInstance().saveLocal(userPOI);
        VivaApplication.getInstance().getPoiRepository().add(userPOI);
        mPoiMapFragment.addPoi(userPOI);
    }

    @Override
    public void onStart() {
        // The client is connected only between onStart and onStop; location requests from the
        // button work only in that window.
        if(mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if(mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }
}
