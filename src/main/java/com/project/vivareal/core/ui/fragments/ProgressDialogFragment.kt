/*
 * Shows a progress dialog that blocks the screen. newInstance stores the title and message in the
 * fragment's arguments, and onCreateDialog reads them back to build an AlertDialog whose view is a
 * spinner followed by the message. Because the text lives in the arguments, the fragment manager
 * can rebuild the same dialog after recreation.
 */
package com.project.vivareal.core.ui.fragments

import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** A dialog that can't be cancelled, with a spinner and a message, shown while a call runs. */
class ProgressDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        // 24 dp converted to pixels and truncated: a density of 2.0 gives 48, and 2.625 gives 63.
        val padding = (24 * resources.displayMetrics.density).toInt()
        val content = LinearLayout(requireContext()).apply {
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            addView(TextView(context).apply {
                // requireArguments() throws if the fragment was not created through newInstance.
                text = requireArguments().getString(MESSAGE)
                setPadding(padding, 0, 0, 0)
            })
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(TITLE))
            .setView(content)
            .create()
    }

    /** The activity may close it while it is being saved (on pause). */
    override fun dismiss() = dismissAllowingStateLoss()

    companion object {
        const val DIALOG_TAG = "progress_dialog"
        private const val TITLE = "title"
        private const val MESSAGE = "message"

        @JvmStatic
        fun newInstance(title: String?, message: String?) = ProgressDialogFragment().apply {
            arguments = Bundle().apply {
                putString(TITLE, title)
                putString(MESSAGE, message)
            }
        }
    }
}
