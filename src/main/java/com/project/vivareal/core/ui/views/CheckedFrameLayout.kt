/*
 * Keeps a checked flag and adds android.R.attr.state_checked to the view's drawable state while
 * the flag is set, so state-list drawables switch. setChecked and toggle refresh that state only
 * on a real change.
 */
package com.project.vivareal.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.FrameLayout

/** A FrameLayout that can be checked; its background and children follow the checked state. */
class CheckedFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), Checkable {

    private var checked = false

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun toggle() = setChecked(!checked)

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves one extra slot for CHECKED_STATE, since mergeDrawableStates needs that room in
        // the array.
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (checked) mergeDrawableStates(state, CHECKED_STATE)
        return state
    }

    private companion object {
        val CHECKED_STATE = intArrayOf(android.R.attr.state_checked)
    }
}
