/*
 * Hosts ResultPageScreen in a ComposeView, fed by a ResultPageController. The repositories,
 * providers and config are set only by newInstance; a fragment created another way throws in
 * onCreate. onCreate builds the controller in lifecycleScope and starts the first load, using any
 * URL that updateListings received before onCreate.
 */
package com.jallelin.resultpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.jallelin.resultpage.domain.ResultPageConfig
import com.jallelin.resultpage.provider.ComposableResourceProvider
import com.jallelin.resultpage.provider.NavigationProvider
import com.jallelin.resultpage.repository.AnalyticsListingsRepository
import com.jallelin.resultpage.repository.ListingsRepository
import com.jallelin.resultpage.ui.ResultPageScreen

/** The result page: pages of listing cards from the host's repository, under the search header. */
class ResultPageFragment : Fragment() {
    private lateinit var listingsRepository: ListingsRepository<Any>
    private lateinit var analyticsListingsRepository: AnalyticsListingsRepository<Any>
    private lateinit var composableResourceProvider: ComposableResourceProvider<Any>
    /**
     * Readable from outside; only newInstance sets it.
     */
    lateinit var navigationProvider: NavigationProvider
        private set
    private lateinit var resultPageConfig: ResultPageConfig
    /**
     * Null until onCreate.
     */
    private var controller: ResultPageController<Any>? = null
    /**
     * URL given to updateListings before the controller existed; the first reload uses it.
     */
    private var pendingUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // lifecycleScope cancels page loads when the fragment is destroyed.
        controller = ResultPageController(listingsRepository, analyticsListingsRepository, lifecycleScope, resultPageConfig.businessType)
            .also { it.reload(pendingUrl) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Draws nothing while there is no controller.
            setContent { controller?.let { ResultPageScreen(it, resultPageConfig, composableResourceProvider) } }
        }

    /** Loads the search again from its first page (from [url] when given, else from the saved filters). */
    fun updateListings(url: String? = null) {
        // Before onCreate, only stores the URL; a later call overwrites it.
        controller?.reload(url) ?: run { pendingUrl = url }
    }

    companion object {
        /**
         * The casts erase T to Any. newInstance's signature makes all three arguments share the
         * same T, so the listings they exchange stay consistent.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> newInstance(
            listingsRepository: ListingsRepository<T>,
            analyticsListingsRepository: AnalyticsListingsRepository<T>,
            composableResourceProvider: ComposableResourceProvider<T>,
            navigationProvider: NavigationProvider,
            resultPageConfig: ResultPageConfig
        ) = ResultPageFragment().also {
            it.listingsRepository = listingsRepository as ListingsRepository<Any>
            it.analyticsListingsRepository = analyticsListingsRepository as AnalyticsListingsRepository<Any>
            it.composableResourceProvider = composableResourceProvider as ComposableResourceProvider<Any>
            it.navigationProvider = navigationProvider
            it.resultPageConfig = resultPageConfig
        }
    }
}
