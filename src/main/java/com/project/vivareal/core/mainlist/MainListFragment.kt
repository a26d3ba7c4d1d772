/*
 * Shows the search as a paged list that grows as the user scrolls. newSearch clears the state and
 * asks for page 1, and the scroll listener asks for the next page near the end; loadNextPage runs
 * one load at a time and stops once the rows reach the reported total. Each page is mapped to
 * Property rows, with favourites marked from the page's ids. showState picks the message shown
 * over an empty list. Favourite changes from bus events, the host and the row's box all end in
 * setSaved, which finds the row by listing id.
 */
package com.project.vivareal.core.mainlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.interactor.favorite.DeleteFavoriteInteractor
import com.jalderex.core.domain.interactor.favorite.FavoriteInteractor
import com.jallelin.resultpage.ResultWrapper
import com.jallelin.resultpage.repository.ListingsRepository
import com.project.vivareal.R
import com.project.vivareal.core.adapters.main.MainTabListener
import com.project.vivareal.core.analytics.enums.ScreenOption
import com.project.vivareal.core.common.Navigation
import com.project.vivareal.core.common.events.ExecuteLeadAnimatedEvent
import com.project.vivareal.core.common.events.PropertySavedEvent
import com.project.vivareal.core.events.PropertyRemovedEvent
import com.project.vivareal.core.npv.ListingPropertyMapper
import com.project.vivareal.pojos.Property
import de.greenrobot.event.EventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The result tab when the result-page library is switched off (RP_SDK_ENABLED): the same search,
 * page by page, as legacy [Property] rows; a tap opens the listing, the box marks it a favourite,
 * the contact button asks the home for a one-click lead.
 */
class MainListFragment : Fragment(), MainTabListener {

    /**
     * The host activity may implement this; the empty-list button calls it, and does nothing when
     * the activity does not.
     */
    interface MainListFragmentListeners {
        fun onFilterClicked(buttonSource: String)
    }

    private val listingsRepository: ListingsRepository<Listing> by inject()
    private val favoriteInteractor: FavoriteInteractor by inject()
    private val deleteFavoriteInteractor: DeleteFavoriteInteractor by inject()

    /**
     * The only list the adapter reads: pages are appended to it, and only newSearch clears it.
     */
    private val properties = mutableListOf<Property>()
    private val adapter = PropertyAdapter()
    /**
     * The last page loaded with success; 0 means none yet, which lets the first load run before
     * any total is known.
     */
    private var currentPage = 0
    /**
     * The total the last page reported, or the row count once an empty page came back.
     */
    private var totalCount = 0
    /**
     * The running page load, cancelled by newSearch.
     */
    private var job: Job? = null
    /**
     * True only when a load failed while no rows were shown.
     */
    private var failed = false
    /**
     * Set while a load runs, so a second request returns at once.
     */
    private var loading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.main_list_recycler)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MainListFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // With 20 rows and a distance of 3, making row index 17 visible asks for the
                    // next page.
                    val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // This fires on every scroll step, and loadNextPage returns while a load runs,
                    // so repeated calls start nothing.
                    if (last >= properties.size - PRELOAD_DISTANCE) loadNextPage()
                }
            })
        }
        // A view made again over rows already loaded keeps them and only redraws the message
        // state.
        if (properties.isEmpty()) newSearch() else showState()
    }

    override fun trackOpenFragmentEvent() {
        // The list's pages are tracked by the search itself.
    }

    /** The search changed: the list starts again from its first page. */
    fun newSearch() {
        // Stops a page of the old search from being appended to the new list. loading is reset by
        // hand because the cancelled job may never reach its own reset.
        job?.cancel()
        job = null
        loading = false
        properties.clear()
        // The old rows leave the screen at once, before the first page arrives.
        adapter.notifyDataSetChanged()
        currentPage = 0
        totalCount = 0
        failed = false
        loadNextPage()
    }

    private fun loadNextPage() {
        // Example: currentPage 2, totalCount 40 and 40 rows ends the paging. On the first call
        // currentPage is 0, so a totalCount of 0 does not stop it.
        if (loading || (currentPage > 0 && properties.size >= totalCount)) return
        // currentPage moves only on success, so a failed page is asked for again on the next
        // scroll.
        val page = currentPage + 1
        loading = true
        // Puts up the loading text (seen only over an empty list) and hides the button.
        showState()
        job = lifecycleScope.launch {
            when (val result = listingsRepository.load(page, null, null)) {
                is ResultWrapper.Success<*> -> {
                    val data = result.value
                    val favoriteIds = data.favoriteIds
                    // Items that are not Listing are dropped. A row is marked saved when its id is
                    // among the page's favourite ids.
                    val loaded = ListingPropertyMapper.mapProperties(data.resultListings.listings.filterIsInstance<Listing>())
                        .onEach { it.isSaved = it.propertyId in favoriteIds }
                    currentPage = page
                    // An empty page ends the paging even if the count promised more.
                    totalCount = if (loaded.isEmpty()) properties.size else data.totalCount
                    // The old size is the first new index: 20 rows plus 20 loaded inserts rows 20
                    // to 39.
                    val start = properties.size
                    properties += loaded
                    adapter.notifyItemRangeInserted(start, loaded.size)
                }
                else -> failed = properties.isEmpty()
            }
            // A failure while rows are shown leaves failed false, so the list stays and the next
            // scroll asks for the same page again.
            loading = false
            showState()
        }
    }

    private fun showState() {
        // The view is null when a load ends after the view was destroyed; onViewCreated redraws
        // the state later.
        val root = view ?: return
        val message = root.findViewById<View>(R.id.main_list_message)!!
        val text = root.findViewById<TextView>(R.id.main_list_message_text)!!
        val button = root.findViewById<Button>(R.id.main_list_new_search)!!
        // The message panel covers only an empty list, and its button is hidden while a load runs.
        message.visibility = if (properties.isEmpty()) View.VISIBLE else View.GONE
        button.visibility = if (loading) View.GONE else View.VISIBLE
        // loading is checked first, so a retry shows the loading text and not the old error.
        when {
            loading -> text.setText(R.string.main_list_loading)
            failed -> {
                text.setText(R.string.main_list_error)
                button.setText(R.string.main_list_try_again)
                // A retry starts the whole search again from page 1.
                button.setOnClickListener { newSearch() }
            }
            else -> {
                text.setText(R.string.main_list_empty)
                button.setText(R.string.main_list_new_search)
                button.setOnClickListener { (activity as? MainListFragmentListeners)?.onFilterClicked(BUTTON_SOURCE) }
            }
        }
    }

    /**
     * Rows are matched by listing id; an id not in the list changes nothing, and only the first
     * match is updated.
     */
    private fun setSaved(listingId: String?, saved: Boolean) {
        val index = properties.indexOfFirst { it.propertyId == listingId }
        if (index < 0) return
        properties[index].isSaved = saved
        adapter.notifyItemChanged(index)
    }

    /**
     * These entry points only redraw the row; none of them calls the backend.
     */
    fun onPropertySaved(event: PropertySavedEvent) = setSaved(event.listingId, true)

    fun onPropertyRemoved(event: PropertyRemovedEvent) = setSaved(event.listingId, false)

    fun onPropertyBookmarked(property: Property) = setSaved(property.propertyId, true)

    fun updateProperty(property: Property, isBookmarked: Boolean) = setSaved(property.propertyId, isBookmarked)

    /** The user signed in to mark [property]: it is marked now. */
    fun onLoginResult(property: Property) = toggleFavorite(property, true)

    /**
     * The box already shows the new state when this runs. On success a bus event tells other
     * screens; on failure the row is put back to the opposite state.
     */
    private fun toggleFavorite(property: Property, favorite: Boolean) {
        val id = property.propertyId ?: return
        lifecycleScope.launch {
            val done = runCatching {
                if (favorite) favoriteInteractor.execute(id) else deleteFavoriteInteractor.execute(id)
            }.isSuccess
            if (done) EventBus.getDefault().post(if (favorite) PropertySavedEvent(id) else PropertyRemovedEvent(id))
            // Success keeps the row's new state; failure sets it back to !favorite, which unticks
            // or reticks the box.
            setSaved(id, if (done) favorite else !favorite)
        }
    }

    /**
     * An inner class, so it reads the fragment's rows and calls toggleFavorite directly.
     */
    private inner class PropertyAdapter : RecyclerView.Adapter<PropertyAdapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById<TextView>(R.id.main_list_item_title)!!
            val address: TextView = view.findViewById<TextView>(R.id.main_list_item_address)!!
            val price: TextView = view.findViewById<TextView>(R.id.main_list_item_price)!!
            val favorite: CheckBox = view.findViewById<CheckBox>(R.id.main_list_item_favorite)!!
            val contact: Button = view.findViewById<Button>(R.id.main_list_item_contact)!!
        }

        override fun getItemCount() = properties.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_main_list_property, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val property = properties[position]
            holder.title.text = property.getMainTitle(holder.itemView.context)
            holder.address.text = property.formattedFullAddress.orEmpty()
            // A null price means the mapper hid it (not shown, or zero or less), so the on-request
            // text shows.
            holder.price.text = property.price ?: holder.itemView.context.getString(R.string.main_list_price_on_request)
            // The old listener of a reused holder is removed first, so setting isChecked below
            // does not call toggleFavorite.
            holder.favorite.setOnCheckedChangeListener(null)
            holder.favorite.isChecked = property.isSaved
            holder.favorite.setOnCheckedChangeListener { _, checked -> toggleFavorite(property, checked) }
            holder.itemView.setOnClickListener {
                startActivity(Navigation.navPDP(property, SCREEN_SOURCE))
            }
            // The one-click lead: the home sends it, from where the button is on screen.
            holder.contact.setOnClickListener { button ->
                val position = IntArray(2).also(button::getLocationOnScreen)
                EventBus.getDefault().post(ExecuteLeadAnimatedEvent(property, ScreenOption.RESULT_PAGE, position, button.width, button.height))
            }
        }
    }

    companion object {
        /**
         * How many rows before the end the next page is asked for.
         */
        private const val PRELOAD_DISTANCE = 3
        /**
         * Passed to the listing page as the screen the user came from.
         */
        private const val SCREEN_SOURCE = "RESULT_PAGE"
        private const val BUTTON_SOURCE = "newSearch"
    }
}
