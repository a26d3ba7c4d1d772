/*
 * Supplies the home pager's tab fragments from a list whose first slot switches between the map
 * tab and a list fragment. Item ids are each entry's hashCode, and containsItem checks the current
 * list. Swapping slot 0 and calling notifyDataSetChanged therefore makes the pager drop the old
 * fragment and create the new one. Selecting a page fires that entry's open-tracking event.
 */
package com.project.vivareal.core.adapters.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.project.vivareal.core.mainlist.MainListFragment

class HomeFragmentAdapter(
    fragmentActivity: FragmentActivity,
    private val configuration: Configuration,
    private val mapFragmentListener: MainTabListener
) :
    FragmentStateAdapter(fragmentActivity),
    ViewPager.OnPageChangeListener {

    private var fragments = configuration.fragments.toMutableList()

    companion object {
        @JvmStatic
        val MAP_POSITION = 0
    }

    private fun getItem(position: Int): Fragment {
        // Assumes every MainTabListener entry is a Fragment; any other entry throws
        // ClassCastException here.
        return fragments[position] as Fragment
    }

    override fun containsItem(itemId: Long): Boolean {
        return fragments.map { it.hashCode().toLong() }.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        return getItem(position)
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // The fragment shown at the position is tracked: the map or the current list on the first tab.
        fragments[position].trackOpenFragmentEvent()
    }

    /**
     * Rebuilds the list from the configuration instead of editing it in place, so every other slot
     * returns to its configured entry.
     */
    fun setListMode(fragment: MainListFragment) {
        val newList = configuration.fragments.toMutableList();
        newList[MAP_POSITION] = fragment;
        fragments = newList;

        notifyDataSetChanged();
    }

    fun setMapMode() {
        // Edits the current list in place, putting the map listener back in slot 0. This throws if
        // the configured list is empty.
        fragments[MAP_POSITION] = mapFragmentListener;

        notifyDataSetChanged();
    }

    data class Configuration(val fragments: List<MainTabListener>)
}
