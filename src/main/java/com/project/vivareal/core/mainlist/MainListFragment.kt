package com.project.vivareal.core.mainlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.project.vivareal.core.adapters.main.MainTabListener
import com.project.vivareal.core.common.events.PropertySavedEvent
import com.project.vivareal.core.events.PropertyRemovedEvent
import com.project.vivareal.pojos.Property

// The result page issue (8) completes this legacy list; here it has the members the home calls.
class MainListFragment : Fragment(), MainTabListener {

    interface MainListFragmentListeners {
        fun onFilterClicked(buttonSource: String)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context)

    override fun trackOpenFragmentEvent() {}

    fun onPropertySaved(event: PropertySavedEvent) {}

    fun onPropertyRemoved(event: PropertyRemovedEvent) {}

    fun onPropertyBookmarked(property: Property) {}

    fun updateProperty(property: Property, isBookmarked: Boolean) {}

    fun onLoginResult(property: Property) {}

    fun newSearch() {}
}
