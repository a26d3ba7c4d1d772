/*
 * Shows a bottom sheet that asks the user to confirm cancelling one appointment item, and reports
 * the outcome to its host. The item arrives in the argument bundle built by newInstance. The host
 * is resolved in onCreate, as the parent fragment or else the activity implementing Listener.
 * Tapping the confirm button reports confirmation and then dismisses the sheet. Because onDismiss
 * reports exit on every dismissal, a confirmed item gets both callbacks, confirm first.
 */
package com.jalderex.scheduler.features.appointment.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalderex.R
import com.jalderex.databinding.FragmentSchedulerDialogCancelBinding
import com.jalderex.scheduler.ext.viewBinding
import com.jalderex.scheduler.features.appointment.model.AppointmentItem

class CancelBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        private const val EXTRA_ITEM = "EXTRA_ITEM"

        /**
         * Create the sheet only through this factory so the item lives in arguments, which are
         * kept when the fragment is recreated; initArguments throws if the item is absent.
         */
        fun newInstance(item: AppointmentItem): CancelBottomSheetFragment {
            val args = Bundle().apply {
                putParcelable(EXTRA_ITEM, item)
            }
            return CancelBottomSheetFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * onBottomSheetConfirmed fires only from the confirm button, while onBottomSheetExit fires on
     * any dismissal, including the one after confirming.
     */
    interface Listener {
        fun onBottomSheetExit(item: AppointmentItem)

        fun onBottomSheetConfirmed(item: AppointmentItem)
    }

    private val binding: FragmentSchedulerDialogCancelBinding by viewBinding(
        FragmentSchedulerDialogCancelBinding::bind
    )

    private lateinit var item: AppointmentItem
    private lateinit var listener: Listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both lateinit fields are set here, before any view or dialog exists, so onDismiss and
        // onConfirm can read them without checks.
        initArguments()
    }

    // Lifecycle --------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_scheduler_dialog_cancel, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        listener.onBottomSheetExit(item)
    }

    // Init ----------------------------------------

    private fun initArguments() {
        item = arguments?.getParcelable(EXTRA_ITEM)
            ?: throw NotImplementedError("You should send $EXTRA_ITEM argument")

        // The parent fragment wins over the activity; if neither implements Listener, the sheet
        // fails at creation instead of at its first callback.
        listener = if (parentFragment is Listener) {
            parentFragment as Listener
        } else if (activity is Listener) {
            activity as Listener
        } else {
            throw NotImplementedError("Parent fragment should implement CancelBottomSheetFragment.Listener")
        }
    }

    // Setup ---------------------------------------

    private fun setupListeners() {
        binding.confirmButton.setOnClickListener { onConfirm(it) }
    }

    // Listeners --------------------------------

    private fun onConfirm(view: View) {
        listener.onBottomSheetConfirmed(item)

        // dismiss() goes on to onDismiss, so the listener next receives onBottomSheetExit for the
        // same item.
        dismiss()
    }
}
