package com.project.vivareal.resultpage.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.jallelin.resultpage.ResultPageFragment
import com.project.vivareal.R
import com.project.vivareal.core.adapters.main.MainTabListener
import org.koin.android.ext.android.get

/** The result tab: hosts the result-page library's fragment for the current search (or a deep link). */
class ResultPageFragmentWrapper : Fragment(), MainTabListener {

    /**
     * Looked up by tag on each use, so after a configuration change it finds the child the
     * fragment manager restored, not a stale field.
     */
    private val resultPageFragment: ResultPageFragment?
        get() = childFragmentManager.findFragmentByTag(TAG) as ResultPageFragment?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.result_page_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored child is reused as is; only a newly created one is given the deep link from
        // the arguments.
        val fragment = resultPageFragment ?: get<ResultPageFragment>().also {
            it.updateListings(arguments?.getString(EXTRA_DEEP_LINK))
        }
        // commitNow so the child is attached at once and resultPageFragment can find it in a later
        // updateListings call.
        childFragmentManager.beginTransaction().replace(view.id, fragment, TAG).commitNow()
    }

    /** A new search: the list starts again from its first page. */
    fun updateListings(url: String?) {
        // Before the view exists there is no child; the url waits in the arguments from
        // newInstance until onViewCreated hands it over.
        resultPageFragment?.updateListings(url) ?: arguments?.putString(EXTRA_DEEP_LINK, url)
    }

    override fun trackOpenFragmentEvent() {
        // The result page sends its own ranking events as pages render.
    }

    companion object {
        private const val TAG = "result_page"
        private const val EXTRA_DEEP_LINK = "extra_deep_link"

        @JvmStatic
        fun newInstance(deepLink: String?) = ResultPageFragmentWrapper().apply {
            arguments = Bundle().apply { putString(EXTRA_DEEP_LINK, deepLink) }
        }
    }
}
