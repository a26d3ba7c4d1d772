package com.project.vivareal.listener

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView

/** Keeps the bottom navigation's checked item on the page shown. */
class BottomNavigationViewPageChangeListener(
    private val bottomNavigationView: BottomNavigationView
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // Pages must match the menu items in order. A page past the last item makes getItem throw.
        bottomNavigationView.menu.getItem(position).isChecked = true
    }
}
