package com.project.vivareal.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.project.vivareal.R
import com.project.vivareal.core.adapters.main.MainTabListener

/** The discover tab. */
class DiscoverFragment : Fragment(), MainTabListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(R.string.label_discover_title) }

    override fun trackOpenFragmentEvent() {}

    fun refresh() {}

    fun onLogoutClicked() {}
}
