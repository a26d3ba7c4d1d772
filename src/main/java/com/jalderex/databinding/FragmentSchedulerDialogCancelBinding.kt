/*
 * Binds the cancel dialog's layout, finding confirmButton with the find helper from
 * ActivitySchedulerDetailBinding's file.
 */
package com.jalderex.databinding

import android.view.View
import android.widget.Button
import com.jalderex.R

/** View binding of res/layout/fragment_scheduler_dialog_cancel.xml. */
class FragmentSchedulerDialogCancelBinding private constructor(val root: View, val confirmButton: Button) {
    companion object {
        fun bind(view: View) = FragmentSchedulerDialogCancelBinding(view, view.find(R.id.confirmButton))
    }
}
