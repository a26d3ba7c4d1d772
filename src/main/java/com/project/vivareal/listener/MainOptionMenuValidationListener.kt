package com.project.vivareal.listener

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

/** Rebuilds the options menu when the page changes (the map switch shows only on the map page). */
class MainOptionMenuValidationListener(private val activity: AppCompatActivity) : ViewPager2.OnPageChangeCallback() {

    /**
     * Called on every page selection, so the menu code can read the newly current page.
     */
    override fun onPageSelected(position: Int) = activity.supportInvalidateOptionsMenu()
}
