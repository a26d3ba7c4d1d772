/*
 * Shows the contact data stored for one-click leads in a dialog. Send marks the one-click alert as
 * seen and gives the same lead to the listener set by newInstance. Cancel only closes the dialog.
 */
package com.project.vivareal.core.ui.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.project.vivareal.R
import com.project.vivareal.VivaApplication
import com.project.vivareal.pojos.Lead
import com.project.vivareal.pojos.Property

/** Confirms a one-click lead with the stored contact data, once: after it the alert counts as seen. */
class OneClickLeadDialogFragment : DialogFragment() {

    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun interface OnPositiveButtonClickListener {
        fun onPositiveButtonClicked(lead: Lead)
    }

    /**
     * Set only by newInstance; when it is null, Send still marks the alert as seen but nothing is
     * called.
     */
    private var listener: OnPositiveButtonClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val preferences = VivaApplication.getInstance().getSystemPreferences()
        // The lead is read once, when the dialog is built, and the message and the listener both
        // get this same object.
        val lead = preferences.loadLead()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.label_one_click_lead_title)
            .setMessage(getString(R.string.label_one_click_lead_message, lead.name, lead.email, lead.phone))
            .setPositiveButton(R.string.label_send) { _, _ ->
                preferences.setOneClickLeadScreenAlertSeen()
                listener?.onPositiveButtonClicked(lead)
            }
            .setNegativeButton(R.string.label_cancel, null)
            .create()
    }

    companion object {
        @JvmStatic
        fun newInstance(property: Property, listener: OnPositiveButtonClickListener): OneClickLeadDialogFragment =
            OneClickLeadDialogFragment().apply {
                this.listener = listener
                arguments = Bundle().apply { putParcelable("property", property) }
            }
    }
}
