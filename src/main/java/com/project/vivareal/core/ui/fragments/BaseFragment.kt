/*
 * A Fragment whose view is inflated from the layout id a subclass returns.
 */
package com.project.vivareal.core.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** A fragment whose view is the layout it names. */
abstract class BaseFragment : Fragment() {

    /**
     * A layout resource id; it is inflated without being attached to the container.
     */
    abstract fun getLayout(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayout(), container, false)
}
