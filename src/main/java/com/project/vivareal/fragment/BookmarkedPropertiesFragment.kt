package com.project.vivareal.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.project.vivareal.R
import com.project.vivareal.core.adapters.main.MainTabListener
import com.project.vivareal.core.common.events.PropertySavedEvent
import com.project.vivareal.core.events.PropertyRemovedEvent
import com.project.vivareal.pojos.Property

// The result page issue (8) completes the favourites tab; here it has the members the home calls.
class BookmarkedPropertiesFragment : Fragment(), MainTabListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(R.string.main_tab_saved) }

    override fun trackOpenFragmentEvent() {}

    fun onPropertySaved(event: PropertySavedEvent) {}

    fun onPropertyRemoved(event: PropertyRemovedEvent) {}

    fun onPropertyBookmarked(property: Property) {}

    fun onLogoutClicked() {}

    fun reload() {}
}
