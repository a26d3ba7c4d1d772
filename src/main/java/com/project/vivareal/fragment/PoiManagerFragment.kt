/*
 * Lists places for one category at a time under the listing's map and reports each change to the
 * host activity through PoiMapFragmentListener. Saved places come from the application's
 * poiRepository. Other categories are fetched on a background thread from the backend's nearby
 * places endpoint, around the centre in the arguments. Each load carries a sequence number, and
 * only the newest load reaches the list and the listener, posted to the main thread. Saves and
 * removals are handed to the listener, and the fragment then redraws, reading the repository to
 * mark each row as saved or not.
 */
package com.project.vivareal.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonParser
import com.jalderex.core.data.datasource.cloud.BackendSettings
import com.project.vivareal.R
import com.project.vivareal.VivaApplication
import com.project.vivareal.core.common.SystemLog
import com.project.vivareal.core.enums.PlaceTypeEnum
import com.project.vivareal.pojos.UserPOI
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlin.concurrent.thread

/**
 * The panel under the listing map: one tab per category, the user's saved places (MY_POI, with the
 * buttons to add home, work or another place) or the places of the category around the listing,
 * each numbered as its marker. The activity draws the markers and keeps the store up to date.
 */
class PoiManagerFragment : Fragment() {

    /**
     * onPoisLoaded reports the list after each load that is shown. Positions in the other calls
     * are indices into that list counted from 0, while the rows display them counted from 1.
     */
    interface PoiMapFragmentListener {
        fun onAddNewPoi(type: PlaceTypeEnum)
        fun onCategoryChanged(type: PlaceTypeEnum)
        fun onPoiClicked(position: Int, placeId: String)
        fun onPoiRemoved(position: Int, category: PlaceTypeEnum, placeId: String)
        fun onPoiSaved(position: Int, userPOI: UserPOI)
        fun onPoisLoaded(category: PlaceTypeEnum, pois: List<UserPOI>)
    }

    private var listener: PoiMapFragmentListener? = null
    /**
     * The first tab shown is the saved places.
     */
    private var category = PlaceTypeEnum.MY_POI
    /**
     * The list currently drawn. Positions given to the listener index into it.
     */
    private var pois: MutableList<UserPOI> = mutableListOf()
    /**
     * Incremented by each load. A load whose number is no longer the latest is dropped when it
     * finishes.
     */
    private var loads = 0
    /**
     * Every result is posted here, so pois, the views and the listener are touched only on the
     * main thread.
     */
    private val main = Handler(Looper.getMainLooper())

    /**
     * Looked up on each use rather than kept.
     */
    private val repository get() = VivaApplication.getInstance().poiRepository

    /**
     * Read from the arguments each time. The !! throws unless newInstance set it.
     */
    private val center: LatLng
        @Suppress("DEPRECATION")
        get() = requireArguments().getParcelable(ARG_CENTER)!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A hard cast: attaching to an activity that does not implement the listener throws
        // ClassCastException.
        listener = context as PoiMapFragmentListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_poi_manager, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tabs = view.requireViewById<LinearLayout>(R.id.poi_categories)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val categories = requireArguments().getSerializable(ARG_CATEGORIES) as List<PlaceTypeEnum>
        // One borderless button per category, in the order given, each tagged with its category.
        categories.forEach { type ->
            tabs.addView(Button(view.context, null, androidx.appcompat.R.attr.borderlessButtonStyle).apply {
                setText(type.titleResId)
                tag = type
                setOnClickListener { selectCategory(type) }
            })
        }
        // The three add buttons ask the host for a place of that type; MY_POI stands for any other
        // place.
        view.requireViewById<View>(R.id.poi_add_home).setOnClickListener { listener?.onAddNewPoi(PlaceTypeEnum.HOME) }
        view.requireViewById<View>(R.id.poi_add_work).setOnClickListener { listener?.onAddNewPoi(PlaceTypeEnum.WORK) }
        view.requireViewById<View>(R.id.poi_add_place).setOnClickListener { listener?.onAddNewPoi(PlaceTypeEnum.MY_POI) }
        // The first load shows the saved places, because category starts as MY_POI.
        load()
    }

    /** Ids of the places the user saved. */
    fun getSavedPlaceIds(): Set<String> = repository.getAll().map { it.placeId }.toSet()

    /** Position of the place in the list shown, or -1. */
    fun getPoiPosition(placeId: String): Int = pois.indexOfFirst { it.placeId == placeId }

    /** Leaves only the category tabs, so the map gets the room. */
    fun minify() {
        // Does nothing when the view is gone.
        view?.requireViewById<View>(R.id.poi_details)?.visibility = View.GONE
    }

    fun expand() {
        view?.requireViewById<View>(R.id.poi_details)?.visibility = View.VISIBLE
    }

    /** A place the user just saved: the saved places are shown again, with it. */
    fun addPoi(userPOI: UserPOI) {
        // Both paths end in load, which reads the saved places from the repository. The new place
        // therefore shows once the store holds it.
        if (category != PlaceTypeEnum.MY_POI) selectCategory(PlaceTypeEnum.MY_POI) else load()
    }

    private fun selectCategory(type: PlaceTypeEnum) {
        // The listener hears of the change before the new places are loaded.
        category = type
        listener?.onCategoryChanged(type)
        load()
    }

    /** Loads the category's places; they reach the list and the map on the main thread, after the map is ready. */
    private fun load() {
        // The category and a sequence number are captured now, so a slower load for an earlier tab
        // is recognised as stale. Example: tapping one tab then another starts loads 1 and 2. If
        // load 1 returns last, load != loads and its result is dropped.
        val type = category
        val load = ++loads
        val show = { found: List<UserPOI> ->
            if (load == loads && view != null) {
                pois = found.toMutableList()
                render()
                listener?.onPoisLoaded(type, pois)
            }
        }
        if (type == PlaceTypeEnum.MY_POI) {
            val saved = repository.getAll()
            // Saved places are read at once but still posted, so like nearby results they appear
            // after the current call returns.
            main.post { show(saved) }
        } else {
            // Copied before the thread starts, so the worker does not read the fragment's
            // arguments.
            val center = center
            thread {
                // Any failure, whether network, HTTP status or JSON, is logged and shown as an
                // empty list.
                val found = runCatching { nearby(center, type) }
                    .onFailure { SystemLog.showLog(javaClass.name, "Nearby places failed: $it") }
                    .getOrDefault(emptyList())
                main.post { show(found) }
            }
        }
    }

    private fun nearby(center: LatLng, type: PlaceTypeEnum): List<UserPOI> {
        // The result of urlOf is joined directly to "nearby". The category's place types go as one
        // comma-joined types parameter, next to location as latitude,longitude and the radius.
        val url = "${BackendSettings.urlOf("places")}nearby".toHttpUrl().newBuilder()
            .addQueryParameter("location", "${center.latitude},${center.longitude}")
            .addQueryParameter("radius", NEARBY_RADIUS.toString())
            .addQueryParameter("types", type.placeTypes.joinToString(","))
            .build()
        // The call blocks, which is why load runs it on its own thread. use closes the response
        // afterwards.
        return client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            check(response.isSuccessful) { "nearby places answered ${response.code}" }
            // Expects an object with a "places" array. Each element needs id, name, address, lat
            // and lng, and a missing one throws. Every place is tagged with the category that was
            // asked for.
            JsonParser.parseString(response.body!!.string()).asJsonObject.getAsJsonArray("places").map {
                val place = it.asJsonObject
                UserPOI(place["id"].asString, place["name"].asString, place["address"].asString, place["lat"].asDouble, place["lng"].asDouble, type)
            }
        }
    }

    private fun render() {
        val root = view ?: return
        // The add buttons and the saved-places empty text appear only on the MY_POI tab.
        val mine = category == PlaceTypeEnum.MY_POI
        root.requireViewById<View>(R.id.poi_add_buttons).visibility = if (mine) View.VISIBLE else View.GONE
        root.requireViewById<TextView>(R.id.poi_empty).apply {
            setText(if (mine) R.string.poi_empty_mine else R.string.poi_empty_nearby)
            visibility = if (pois.isEmpty()) View.VISIBLE else View.GONE
        }
        // Read once per render, so every row compares against the same set.
        val saved = getSavedPlaceIds()
        val list = root.requireViewById<LinearLayout>(R.id.poi_list)
        list.removeAllViews()
        pois.forEachIndexed { position, poi ->
            val row = layoutInflater.inflate(R.layout.item_poi, list, false)
            // A row's number is position + 1, so the first place shows 1, matching its marker.
            row.requireViewById<TextView>(R.id.poi_number).text = (position + 1).toString()
            row.requireViewById<TextView>(R.id.poi_name).text = poi.name
            row.requireViewById<TextView>(R.id.poi_address).text = poi.address
            row.requireViewById<Button>(R.id.poi_action).apply {
                // isSaved is fixed when the row is drawn, and a click acts on that value.
                val isSaved = poi.placeId in saved
                setText(if (isSaved) R.string.poi_delete else R.string.poi_save)
                setOnClickListener { if (isSaved) remove(position, poi) else save(position, poi) }
            }
            // The listener gets the 0-based position and the place id.
            row.setOnClickListener { listener?.onPoiClicked(position, poi.placeId) }
            list.addView(row)
        }
    }

    private fun remove(position: Int, poi: UserPOI) {
        // Only on the saved tab does the row leave the list at once. On a nearby tab the place
        // stays, and its button changes once the store no longer holds it.
        if (category == PlaceTypeEnum.MY_POI) pois.removeAt(position)
        // Removing it from the store is left to the listener. The listener is called before
        // render, so the redraw can read the updated store.
        listener?.onPoiRemoved(position, category, poi.placeId)
        render()
    }

    private fun save(position: Int, poi: UserPOI) {
        // The listener is called before render, so if it stores the place right away the redraw
        // marks the row as saved.
        listener?.onPoiSaved(position, poi)
        render()
    }

    companion object {
        private const val ARG_CENTER = "center"
        private const val ARG_CATEGORIES = "categories"
        /**
         * The radius passed to the nearby endpoint.
         */
        private const val NEARBY_RADIUS = 1500
        /**
         * One client shared by every instance, created on first use.
         */
        private val client by lazy { OkHttpClient() }

        /**
         * Sets the arguments that center and onViewCreated read. categories is an ArrayList so it
         * can be stored as Serializable.
         */
        @JvmStatic
        fun newInstance(center: LatLng, categories: ArrayList<PlaceTypeEnum>): PoiManagerFragment =
            PoiManagerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_CENTER, center)
                    putSerializable(ARG_CATEGORIES, categories)
                }
            }
    }
}
