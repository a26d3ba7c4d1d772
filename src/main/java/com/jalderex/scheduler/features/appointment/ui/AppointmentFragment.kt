/*
 * Lists the scheduled visits of Scheduler.user, rebuilding a LinearLayout of inflated rows on each
 * Data state. onViewCreated gets the view model through the shared factory, observes it with the
 * view's lifecycle and loads. Confirmed and Canceled states trigger a fresh load. items keeps the
 * last shown list so the cancel sheet's callback can find the row's index. View and touch events
 * go to Scheduler.handler when it is set.
 */
package com.jalderex.scheduler.features.appointment.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.jalderex.R
import com.jalderex.scheduler.Scheduler
import com.jalderex.scheduler.base.schedulerViewModelFactory
import com.jalderex.scheduler.features.EventProperties
import com.jalderex.scheduler.features.appointment.AppointmentState
import com.jalderex.scheduler.features.appointment.model.AppointmentItem
import com.jalderex.scheduler.features.appointment.model.AppointmentType
import com.jalderex.scheduler.features.appointment.viewModel.AppointmentViewModel
import com.jalderex.scheduler.features.detail.ui.DetailActivity

/**
 * The user's scheduled visits, for the role set on [Scheduler]: each row opens its detail, and can
 * be confirmed or cancelled (through the cancel sheet).
 */
class AppointmentFragment : Fragment(), CancelBottomSheetFragment.Listener {

    private lateinit var viewModel: AppointmentViewModel
    /**
     * The list last passed to show, with the indexes the rows were built with.
     */
    private var items: List<AppointmentItem> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_scheduler_appointments, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the fragment, not its view, so the same view model is observed again and
        // reloaded each time the view is recreated.
        viewModel = ViewModelProvider(this, schedulerViewModelFactory(requireActivity().application))[AppointmentViewModel::class.java]
        viewModel.state.observe(viewLifecycleOwner) { render(it) }
        load()
        // Sent once per view creation.
        Scheduler.handler?.onViewEvent(EventProperties.View("List", emptyMap()))
    }

    private fun load() {
        // Without a user, renders an empty list directly, which shows the no-appointments text,
        // and never asks the view model.
        val user = Scheduler.user ?: return render(AppointmentState.Data(emptyList()))
        // Only scheduled visits are listed; the role goes as its string value, for example
        // "broker".
        viewModel.load(user.id, user.roleType.value, AppointmentType.SCHEDULED)
    }

    private fun render(state: AppointmentState) {
        when (state) {
            is AppointmentState.Data -> show(state.items)
            is AppointmentState.Confirmed, is AppointmentState.Canceled -> load()
            is AppointmentState.Error -> {
                val message = state.message ?: state.error.toString()
                // The host may use callback to retry.
                Scheduler.handler?.onError(message, state.callback)
                Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
            }
            is AppointmentState.Loading, is AppointmentState.LoadingItem -> Unit
        }
    }

    private fun show(items: List<AppointmentItem>) {
        this.items = items
        // Throws when the layout lacks the list.
        val list = requireView().findViewById<LinearLayout>(R.id.appointmentList)!!
        // Clears the old rows so each reload replaces rather than appends.
        list.removeAllViews()
        if (items.isEmpty()) {
            // With no items, only this text is added, since the loop below adds nothing.
            list.addView(TextView(requireContext()).apply { setText(R.string.scheduler_no_appointments) })
        }
        items.forEachIndexed { index, item ->
            val row = layoutInflater.inflate(R.layout.item_scheduler_appointment, list, false)
            // Shows the date with its T separator replaced by a space, and the address on a second
            // line.
            row.findViewById<TextView>(R.id.textAppointment)!!.text = "${item.date.replace('T', ' ')}\n${item.address}"
            row.setOnClickListener { DetailActivity.start(this, item) }
            row.findViewById<Button>(R.id.buttonConfirm)!!.setOnClickListener {
                // Without a user, the tap does nothing.
                val user = Scheduler.user ?: return@setOnClickListener
                Scheduler.handler?.onTouchEvent(EventProperties.Touch("confirm", mapOf("id" to item.id)))
                // index is the row's position in items; a missing name goes as an empty string.
                viewModel.confirm(item.id, user.roleType, user.id, user.name.orEmpty(), index)
            }
            row.findViewById<Button>(R.id.buttonCancel)!!.setOnClickListener {
                // Shown in childFragmentManager, so this fragment is the sheet's parent. The
                // sheet's answer arrives through onBottomSheetConfirmed or onBottomSheetExit.
                CancelBottomSheetFragment.newInstance(item).show(childFragmentManager, "Cancel")
            }
            list.addView(row)
        }
    }

    override fun onBottomSheetConfirmed(item: AppointmentItem) {
        Scheduler.handler?.onTouchEvent(EventProperties.Touch("cancel", mapOf("id" to item.id)))
        // indexOf uses data class equality and gives -1 if the item is no longer in items.
        viewModel.cancel(item.id, items.indexOf(item))
    }

    /**
     * Closing the sheet without confirming changes nothing.
     */
    override fun onBottomSheetExit(item: AppointmentItem) = Unit

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code or result is ignored.
        super.onActivityResult(requestCode, resultCode, data)
        // The detail screen returns RESULT_OK when the visit was cancelled there.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) load()
    }
}
