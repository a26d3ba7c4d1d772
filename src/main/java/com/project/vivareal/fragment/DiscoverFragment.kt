/*
 * Renders the discover view model's states as plain views: a title, then for each recommendation
 * its description and one tappable line per listing. The view model drives everything through its
 * LiveData state, which is observed with the view's lifecycle. onViewCreated and refresh ask it to
 * load, and each state rebuilds the whole content.
 */
package com.project.vivareal.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.project.vivareal.R
import com.project.vivareal.core.adapters.main.MainTabListener
import com.project.vivareal.core.common.Navigation
import com.project.vivareal.pojos.Property
import com.project.vivareal.recommendations.domain.entity.DiscoverRecommendation
import com.project.vivareal.viewmodel.discover.DiscoverViewModel
import com.project.vivareal.viewmodel.discover.states.DiscoverViewState
import org.koin.java.KoinJavaComponent

/** The discover tab: the recommendations near the last searched location, each opening its listing. */
class DiscoverFragment : Fragment(), MainTabListener {

    /**
     * Taken from Koin's Java API, so the instance comes from the container rather than being
     * scoped to this fragment.
     */
    private val viewModel: DiscoverViewModel by KoinJavaComponent.inject(DiscoverViewModel::class.java)
    /**
     * Set in onCreateView. render needs it, which works because the state is only observed from
     * onViewCreated.
     */
    private lateinit var content: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        content = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        // The vertical layout sits inside a ScrollView, so a long list of recommendations scrolls.
        return ScrollView(inflater.context).apply { addView(content) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so a new view gets a fresh observer and the old one
        // stops with the old view.
        viewModel.state.observe(viewLifecycleOwner) { render(it) }
        // Runs each time the view is created, for example when the tab's view is rebuilt.
        viewModel.loadRecommendations()
    }

    private fun render(state: DiscoverViewState) {
        // Loading and fetch errors both show only the title, so an error leaves a page with no
        // listings. OnUserDataRefreshed keeps what is already drawn.
        when (state) {
            is DiscoverViewState.OnRecommendationsLoading -> show(getString(R.string.label_discover_title))
            is DiscoverViewState.OnRecommendationsFounded -> showRecommendations(state.recommendations)
            is DiscoverViewState.OnRecommendationsFetchError -> show(getString(R.string.label_discover_title))
            is DiscoverViewState.OnUserDataRefreshed -> Unit
        }
    }

    private fun show(title: String) {
        // Clears the old content first, so each state replaces the drawing instead of adding to
        // it.
        content.removeAllViews()
        content.addView(TextView(requireContext()).apply { text = title })
    }

    private fun showRecommendations(recommendations: List<DiscoverRecommendation>) {
        show(getString(R.string.label_discover_title))
        recommendations.forEach { recommendation ->
            recommendation.description?.let { description -> content.addView(TextView(requireContext()).apply { text = description }) }
            // Listings follow their recommendation's description, in the order they are given. A
            // recommendation without a description shows only its listings.
            recommendation.listings.forEach { property -> content.addView(listingView(property)) }
        }
    }

    private fun listingView(property: Property): View = TextView(requireContext()).apply {
        // The property id is shown when the listing has no title.
        text = property.title ?: property.propertyId
        setPadding(0, 16, 0, 16)
        // The ldp-sdk flag is read from the view model at the moment of the tap, not when the line
        // is drawn.
        setOnClickListener { startActivity(Navigation.navPDP(property, SCREEN_NAME, viewModel.isLdpSdkEnabled())) }
    }

    override fun trackOpenFragmentEvent() {
        viewModel.trackDiscoverScreen()
    }

    /** Called when the tab comes back: the user may have logged in or out meanwhile. */
    fun refresh() {
        // User data is reloaded before the new recommendations request goes out.
        viewModel.reloadUserData()
        viewModel.loadRecommendations()
    }

    fun onLogoutClicked() {
        // Unlike refresh, this does not request recommendations, so the ones shown stay until the
        // next load.
        viewModel.refreshUserData()
    }

    companion object {
        private const val SCREEN_NAME = "discover"
    }
}
