/*
 * Shows a NumberPicker from 0 to 10 that starts at 10, inside an alert dialog. The chosen score
 * goes to the host activity as a new Nps without a comment, and "not now" calls its negative
 * handler. The host activity must implement NpsDialogFragmentHandler.
 */
package com.project.vivareal.nps.fragment

import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.project.vivareal.R
import com.project.vivareal.nps.NpsDialogFragmentHandler
import com.project.vivareal.pojos.Nps

/** Asks the 0-10 score; the hosting activity (NpsDialogFragmentHandler) gets the answer. */
class NpsDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val picker = NumberPicker(requireContext()).apply { minValue = 0; maxValue = 10; value = 10 }
        // The cast throws ClassCastException if the hosting activity doesn't implement the
        // handler.
        val handler = activity as NpsDialogFragmentHandler
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.label_nps_question)
            .setView(picker)
            .setPositiveButton(R.string.label_send) { _, _ -> handler.onPositiveButton(Nps(picker.value)) }
            .setNegativeButton(R.string.label_not_now) { _, _ -> handler.onNegativeButton() }
            .create()
    }

    companion object {
        /**
         * Lets Java callers write NpsDialogFragment.newInstance().
         */
        @JvmStatic
        fun newInstance(): NpsDialogFragment = NpsDialogFragment()
    }
}
