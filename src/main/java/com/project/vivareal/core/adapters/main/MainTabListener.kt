package com.project.vivareal.core.adapters.main

/** A fragment shown in one of the home tabs; told when its tab opens. */
interface MainTabListener {
    fun trackOpenFragmentEvent()
}
