/*
 * Shows a dialog with an editable name for a place and passes the place, with the kept or typed
 * name, back to the host activity along with its position. onCreateDialog reads both values from
 * the arguments that newInstance stores, so the dialog must be created through newInstance.
 */
package com.project.vivareal.fragment

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.project.vivareal.R
import com.project.vivareal.pojos.UserPOI

/** Confirms a place picked in the search, with the name it will be saved under. */
class AddPoiDialogFragment : DialogFragment() {

    /**
     * The host activity implements this. The fragment reaches it through a safe cast of activity,
     * so a host without it gets no callback and the confirmation is dropped.
     */
    interface OnPositiveButtonClickListener {
        fun onSavePoiConfirmed(userPOI: UserPOI, position: Int)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The !! throws when the dialog was created without the arguments that newInstance puts.
        @Suppress("DEPRECATION")
        val poi: UserPOI = requireArguments().getParcelable(ARG_POI)!!
        // This is the same position that was passed in. It is returned unchanged to the listener
        // so the caller can match the confirmation to its row.
        val position = requireArguments().getInt(ARG_POSITION)
        val view = layoutInflater.inflate(R.layout.dialog_add_poi, null)
        // The field starts with the place's current name, so confirming without editing keeps that
        // name.
        val input = view.requireViewById<EditText>(R.id.poi_name_input).apply { setText(poi.name) }
        // The cancel button has no listener, so it only dismisses and nothing reaches the host.
        // The chosen name is written into the same UserPOI object before it is handed over.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.poi_confirm_title)
            .setView(view)
            .setPositiveButton(R.string.poi_confirm_ok) { _, _ ->
                // A blank name keeps the place's own name.
                input.text.toString().trim().takeIf { it.isNotEmpty() }?.let { poi.name = it }
                (activity as? OnPositiveButtonClickListener)?.onSavePoiConfirmed(poi, position)
            }
            .setNegativeButton(R.string.poi_confirm_cancel, null)
            .create()
    }

    companion object {
        private const val ARG_POI = "poi"
        private const val ARG_POSITION = "position"

        /**
         * Puts the place as a Parcelable and the position as an Int under the keys that
         * onCreateDialog reads back.
         */
        @JvmStatic
        fun newInstance(poi: UserPOI, position: Int): AddPoiDialogFragment = AddPoiDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_POI, poi)
                putInt(ARG_POSITION, position)
            }
        }
    }
}
