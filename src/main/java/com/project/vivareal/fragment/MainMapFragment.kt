package com.project.vivareal.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.project.vivareal.core.adapters.main.MainTabListener

// The result page issue (8) completes the results map; here it has the members the home calls.
class MainMapFragment : Fragment(), MainTabListener {

    interface MainMapFragmentListeners {
        fun onListClicked()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context)

    override fun trackOpenFragmentEvent() {}

    /** True when the map handled back itself. */
    fun onBackPressed(): Boolean = false

    fun newSearch() {}

    companion object {
        @JvmStatic
        fun newInstance(isRPSdkEnabled: Boolean): MainMapFragment =
            MainMapFragment().apply { arguments = Bundle().apply { putBoolean("isRPSdkEnabled", isRPSdkEnabled) } }
    }
}
