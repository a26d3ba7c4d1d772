/*
 * Builds the home's tab pages as a list of MainTabListener, so the caller can handle every tab
 * through the same interface. Only the first page depends on a flag; the other three are new
 * instances on each call.
 */
package com.project.vivareal.factories

import com.project.vivareal.advertise.AdvertiseFragment
import com.project.vivareal.core.adapters.main.MainTabListener
import com.project.vivareal.core.mainlist.MainListFragment
import com.project.vivareal.fragment.BookmarkedPropertiesFragment
import com.project.vivareal.fragment.DiscoverFragment
import com.project.vivareal.resultpage.ui.ResultPageFragmentWrapper

/** The home's tab pages, in the bottom navigation's order: results, favourites, discover, advertise. */
object MainTabFragmentFactory {

    /**
     * With isRPSdkEnabled true, the caller's own wrapper instance becomes the first tab. With
     * false, a new MainListFragment takes that place and the wrapper is left out.
     */
    @JvmStatic
    fun create(deepLink: String?, resultPageFragment: ResultPageFragmentWrapper, isRPSdkEnabled: Boolean): List<MainTabListener> =
        listOf(
            if (isRPSdkEnabled) resultPageFragment else MainListFragment(),
            BookmarkedPropertiesFragment(),
            DiscoverFragment(),
            AdvertiseFragment(),
        )
}
