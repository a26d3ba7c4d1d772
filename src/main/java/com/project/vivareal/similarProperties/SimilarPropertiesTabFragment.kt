package com.project.vivareal.similarProperties

import androidx.fragment.app.Fragment

// A tab the home keeps a reference slot for; no tab list creates it.
class SimilarPropertiesTabFragment : Fragment() {
    /**
     * Empty: calling it has no effect on the tab.
     */
    fun refresh() {}
}
