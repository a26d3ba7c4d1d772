/*
 * Property delegate that builds a fragment's view binding on first read and caches it per view
 * instance. When the fragment's view is recreated, the next read binds the new view instead of
 * reusing the old binding.
 */
package com.jalderex.scheduler.ext

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** The fragment's view binding, bound on first use after the view is created. */
fun <T> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    object : ReadOnlyProperty<Fragment, T> {
        private var binding: T? = null
        private var boundView: View? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // Throws IllegalStateException when read before onCreateView or after the view is
            // destroyed.
            val view = thisRef.requireView()
            // Identity check: a new view instance always gets a fresh binding.
            if (boundView !== view) {
                binding = bind(view)
                boundView = view
            }
            @Suppress("UNCHECKED_CAST")
            return binding as T
        }
    }
