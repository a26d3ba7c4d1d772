package com.project.vivareal.resultpage.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.project.vivareal.R
import com.project.vivareal.core.adapters.main.MainTabListener

// The result page issue (8) fills this tab; here it has the members the home calls.
class ResultPageFragmentWrapper : Fragment(), MainTabListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(R.string.main_tab_search) }

    override fun trackOpenFragmentEvent() {}

    fun updateListings(deepLink: String?) {
        arguments = Bundle().apply { putString(DEEP_LINK, deepLink) }
    }

    companion object {
        private const val DEEP_LINK = "deepLink"

        @JvmStatic
        fun newInstance(deepLink: String?): ResultPageFragmentWrapper =
            ResultPageFragmentWrapper().apply { arguments = Bundle().apply { putString(DEEP_LINK, deepLink) } }
    }
}
