package com.project.vivareal.listener

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationBarView

/**
 * A bottom tab shows the page at its position in the menu, with its title in the toolbar; the
 * search FAB shows only on the first (result) page, and only when the legacy list is in use.
 */
class MainBottomNavigationListener(
    private val viewPager: ViewPager2,
    private val fab: FloatingActionButton,
    private val toolbar: Toolbar,
    private val showFab: Boolean
) : NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val menu = (fab.rootView.findViewById<View>(com.project.vivareal.R.id.bottom_navigation) as NavigationBarView).menu
        // The page is the item's index in the bottom navigation menu, so the menu order must match
        // the pager's page order; first() throws if the item is not in that menu.
        val position = (0 until menu.size()).first { menu.getItem(it).itemId == item.itemId }
        // Passing false jumps straight to the page, without scrolling through the pages between.
        viewPager.setCurrentItem(position, false)
        toolbar.title = item.title
        fab.visibility = if (showFab && position == 0) View.VISIBLE else View.GONE
        return true
    }
}
