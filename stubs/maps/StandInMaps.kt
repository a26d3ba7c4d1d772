/*
 * Stand-in of the Google Play services maps renderer, which these machines don't have. The served
 * play-services-maps classes (MapView, GoogleMap, Marker, Circle, UiSettings, CameraUpdateFactory,
 * BitmapDescriptorFactory) run as they are; where they would load the renderer module from Play
 * services, they get this one instead. A map draws nothing: it keeps the markers, circles, camera,
 * padding, settings and my-location state it is given and the lifecycle calls of its view (resume,
 * pause, destroy), and tap(marker) hands a marker tap to the map's marker click listener. The
 * my-location layer reads the device's last known location.
 * StandInMaps.install() puts it in place; the host that starts the app calls it first.
 */
package maps

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.internal.maps.zzl
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IMapViewDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.internal.zzat
import com.google.android.gms.maps.internal.zzav
import com.google.android.gms.maps.internal.zzf
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/** What a CameraUpdate asks for: the factory method and its arguments. */
data class CameraMove(val kind: String, val target: LatLng? = null, val zoom: Float? = null, val bounds: LatLngBounds? = null)

/** A marker icon as BitmapDescriptorFactory made it: the factory method and its argument. */
data class MarkerIcon(val kind: String, val value: Any?)

class StandInMarker internal constructor(options: MarkerOptions, val id: String) {
    var position: LatLng = options.position
    var title: String? = options.title
    var zIndex: Float = options.zIndex
    var icon: Any? = options.icon?.zza()?.let { ObjectWrapper.unwrap(it) }
    var infoWindowShown = false
    var removed = false
    var tag: Any? = null
    internal val delegate: zzah = proxy { name, a ->
        when (name) {
            "zzj" -> position
            "zzw" -> { position = a[0] as LatLng; null }
            "zzk" -> id
            "zzm" -> title
            "zzA" -> { title = a[0] as String?; null }
            "zzf" -> zIndex
            "zzt" -> { icon = ObjectWrapper.unwrap(a[0] as IObjectWrapper); null }
            "zzz" -> { tag = ObjectWrapper.unwrap(a[0] as IObjectWrapper); null }
            "zzi" -> wrapNullable(tag)
            "zzD" -> { infoWindowShown = true; null }
            "zzn" -> { infoWindowShown = false; null }
            "zzH" -> infoWindowShown
            "zzo" -> { removed = true; null }
            "zzE" -> (a[0] === delegateRef)
            "zzg" -> id.hashCode()
            else -> null
        }
    }
    private val delegateRef get() = delegate
}

class StandInCircle internal constructor(options: CircleOptions, val id: String) {
    var center: LatLng? = options.center
    var radius: Double = options.radius
    var fillColor: Int = options.fillColor
    var strokeWidth: Float = options.strokeWidth
    var removed = false
    internal val delegate: zzl = proxy { name, a ->
        when (name) {
            "zzk" -> center
            "zzo" -> { center = a[0] as LatLng; null }
            "zzd" -> radius
            "zzr" -> { radius = a[0] as Double; null }
            "zzg" -> fillColor
            "zzq" -> { fillColor = a[0] as Int; null }
            "zze" -> strokeWidth
            "zzu" -> { strokeWidth = a[0] as Float; null }
            "zzl" -> id
            "zzi" -> id.hashCode()
            "zzn" -> { removed = true; null }
            "zzy" -> (a[0] === delegateRef)
            else -> null
        }
    }
    private val delegateRef get() = delegate
}

/** One map: what the app gave it. */
class StandInMap internal constructor(private val context: Context) {
    private val allMarkers = mutableListOf<StandInMarker>()
    private val allCircles = mutableListOf<StandInCircle>()
    val markers: List<StandInMarker> get() = allMarkers.filterNot { it.removed }
    val circles: List<StandInCircle> get() = allCircles.filterNot { it.removed }
    var camera: CameraMove? = null
    var cameraAnimated = false
    var padding = intArrayOf(0, 0, 0, 0)
    var myLocationEnabled = false
    val uiSettings = mutableMapOf<String, Boolean>()
    val lifecycle = CopyOnWriteArrayList<String>()
    /**
     * With no listener, or one that returns false, a tap leaves the info window shut and the
     * camera still, unlike Google Maps, which then opens the window and centres the marker.
     */
    private var markerClickListener: zzav? = null
    private var nextId = 0

    /** A user's tap on the marker: the map's listener decides; true when it handled the tap. */
    fun tap(marker: StandInMarker): Boolean = markerClickListener?.zzb(marker.delegate) ?: false

    private val ui: IUiSettingsDelegate = proxy { name, a ->
        when {
            name.startsWith("set") -> { uiSettings[name.removePrefix("set")] = a[0] as Boolean; null }
            name.startsWith("is") -> uiSettings[name.removePrefix("is")] ?: true
            else -> null
        }
    }

    private fun myLocation(): Location? {
        if (!myLocationEnabled) return null
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return try {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
    }

    /**
     * The camera jumps at once and an animation's callback is never called, unlike Google Maps,
     * which calls its onFinish or onCancel.
     */
    private fun move(update: Any?, animated: Boolean) {
        camera = ObjectWrapper.unwrap(update as IObjectWrapper) as CameraMove
        cameraAnimated = animated
    }

    /**
     * Zoom limits are fixed at 2 and 21 and the map type always reads 1, whatever was set. Bearing
     * and tilt always read 0, and a move without a zoom makes it read 0. Google Maps instead keeps
     * the set type and the current zoom.
     */
    internal val delegate: IGoogleMapDelegate = proxy { name, a ->
        when (name) {
            "addMarker" -> StandInMarker(a[0] as MarkerOptions, "m${nextId++}").also { allMarkers += it }.delegate
            "addCircle" -> StandInCircle(a[0] as CircleOptions, "c${nextId++}").also { allCircles += it }.delegate
            "clear" -> { allMarkers.clear(); allCircles.clear(); null }
            "moveCamera" -> { move(a[0], false); null }
            "animateCamera", "animateCameraWithCallback", "animateCameraWithDurationAndCallback" -> { move(a[0], true); null }
            "getCameraPosition" -> CameraPosition(camera?.target ?: camera?.bounds?.center ?: LatLng(0.0, 0.0), camera?.zoom ?: 0f, 0f, 0f)
            "setPadding" -> { padding = intArrayOf(a[0] as Int, a[1] as Int, a[2] as Int, a[3] as Int); null }
            "setMyLocationEnabled" -> { myLocationEnabled = a[0] as Boolean; null }
            "isMyLocationEnabled" -> myLocationEnabled
            "getMyLocation" -> myLocation()
            "getUiSettings" -> ui
            "setOnMarkerClickListener" -> { markerClickListener = a[0] as zzav?; null }
            "getMaxZoomLevel" -> 21f
            "getMinZoomLevel" -> 2f
            "getMapType" -> 1
            else -> null
        }
    }
}

object StandInMaps {
    /** Every map made since the start, in order. */
    @JvmStatic
    val maps: MutableList<StandInMap> = CopyOnWriteArrayList()

    private val cameraFactory: ICameraUpdateFactoryDelegate = proxy { name, a ->
        val move = when (name) {
            "newLatLng" -> CameraMove(name, target = a[0] as LatLng)
            "newLatLngZoom" -> CameraMove(name, target = a[0] as LatLng, zoom = a[1] as Float)
            "newLatLngBounds", "newLatLngBoundsWithSize" -> CameraMove(name, bounds = a[0] as LatLngBounds)
            "newCameraPosition" -> (a[0] as CameraPosition).let { CameraMove(name, target = it.target, zoom = it.zoom) }
            "zoomTo" -> CameraMove(name, zoom = a[0] as Float)
            else -> CameraMove(name)
        }
        ObjectWrapper.wrap(move)
    }

    // zzd/zze: default marker (hue), zzf: asset, zzg: bitmap, zzh: path, zzi: file, zzj: pin, zzk: resource
    private val iconFactory: zzi = proxy { name, a -> ObjectWrapper.wrap(MarkerIcon(name, a.firstOrNull())) }

    private fun mapView(context: Context): IMapViewDelegate {
        val map = StandInMap(context).also { maps += it }
        val view = FrameLayout(context)
        return proxy { name, a ->
            when (name) {
                "getView" -> ObjectWrapper.wrap<View>(view)
                "getMap" -> map.delegate
                "onResume", "onPause", "onDestroy" -> { map.lifecycle += name; null }
                // The map is ready once the main thread is free again, as with the real renderer.
                "getMapAsync" -> { val ready = a[0] as zzat; Handler(Looper.getMainLooper()).post { ready.zzb(map.delegate) }; null }
                else -> null
            }
        }
    }

    private var installed = false

    /**
     * Puts this renderer where the maps classes look for Play services' one. Whatever starts the
     * app on this host calls it first (the tests' and the start command's AppStart.backend()).
     */
    @JvmStatic
    @Synchronized
    fun install() {
        if (installed) return
        val creator: zzf = proxy { name, a ->
            when (name) {
                "zzd" -> 1
                "zze" -> cameraFactory
                "zzj" -> iconFactory
                "zzg" -> mapView(ObjectWrapper.unwrap(a[0] as IObjectWrapper) as Context)
                else -> null
            }
        }
        Class.forName("com.google.android.gms.maps.internal.zzcc").getDeclaredField("zzc").apply {
            isAccessible = true
            set(null, creator)
        }
        installed = true
    }
}

/** ObjectWrapper.wrap for a value that may be null (its Kotlin signature asks for non-null). */
private fun wrapNullable(value: Any?): IObjectWrapper =
    ObjectWrapper::class.java.getMethod("wrap", Any::class.java).invoke(null, value) as IObjectWrapper

/** An interface of the renderer answered by handle(method name, arguments); unknown calls get defaults. */
private inline fun <reified T> proxy(crossinline handle: (String, Array<Any?>) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { self, method, args ->
        val a: Array<Any?> = args ?: emptyArray()
        when {
            method.declaringClass == Any::class.java -> when (method.name) {
                "equals" -> self === a[0]
                "hashCode" -> System.identityHashCode(self)
                else -> T::class.java.simpleName
            }
            method.name == "asBinder" -> null
            else -> handle(method.name, a) ?: when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Float.TYPE -> 0f
                java.lang.Double.TYPE -> 0.0
                java.lang.Long.TYPE -> 0L
                else -> null
            }
        }
    } as T
