package com.project.vivareal.core.adapters.main

/** A page of the home's bottom tabs (a Fragment): reports its own opening. */
interface MainTabListener {
    /**
     * Each tab page sends its own opening event here, so pages report independently of each other.
     */
    fun trackOpenFragmentEvent()
}
