/*
 * Shows one appointment's details and lets the user open its location on a map or cancel it. The
 * AppointmentItem passed at launch supplies the image, map location and analytics fields, while
 * the view model loads the full Detail and reports through render. Cancelling goes through a
 * confirmation bottom sheet whose confirm callback asks the view model to cancel. A Canceled state
 * hands the item back to the caller as RESULT_OK and closes the screen. Analytics events are sent
 * only when Scheduler.handler is set.
 */
package com.jalderex.scheduler.features.detail.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.jalderex.R
import com.jalderex.databinding.ActivitySchedulerDetailBinding
import com.jalderex.scheduler.Scheduler
import com.jalderex.scheduler.base.BaseViewModelActivity
import com.jalderex.scheduler.features.EventProperties
import com.jalderex.scheduler.features.appointment.model.AppointmentItem
import com.jalderex.scheduler.features.appointment.ui.CancelBottomSheetFragment
import com.jalderex.scheduler.features.detail.DetailState
import com.jalderex.scheduler.features.detail.model.Detail
import com.jalderex.scheduler.features.detail.viewModel.DetailViewModel

internal class DetailActivity : BaseViewModelActivity<DetailViewModel, DetailState>(DetailViewModel::class.java), CancelBottomSheetFragment.Listener {

    private lateinit var binding: ActivitySchedulerDetailBinding
    /**
     * Set in onInitData from the launch extra; every later use relies on that having run first.
     */
    private lateinit var appointmentItem: AppointmentItem

    companion object {
        /**
         * Started for a result, so the launching fragment gets the canceled item back from
         * renderCanceled under the same extra key that onInitData reads.
         */
        fun start(fragment: Fragment, appointmentItem: AppointmentItem) {
            val intent = Intent(fragment.context, DetailActivity::class.java)
            intent.putExtra("EXTRA_APPOINTMENT", appointmentItem)
            fragment.startActivityForResult(intent, 1000)
        }
    }

    override fun onViewModelCreated() {
        viewModel.load(appointmentItem.id)
    }

    override fun render(state: DetailState) {
        when (state) {
            is DetailState.Loading -> renderLoading()
            is DetailState.Data -> renderData(state.data)
            is DetailState.Error -> renderError(state.message, state.callback)
            is DetailState.Canceled -> renderCanceled()
        }
    }

    private fun fillData() {
        Glide.with(this).load(appointmentItem.image)
            .centerCrop()
            .into(binding.imageView)
    }

    private fun openMap() {
        // Example: location (1.5, 2.5) with address "Home" gives geo:1.5,2.5?q= followed by the
        // encoded "1.5,2.5(Home)", so the map app shows a labeled pin.
        val (lat, lng) = appointmentItem.location
        val label = appointmentItem.address
        val uriString = "${lat},${lng}($label)"
        val encodedUrl = Uri.encode(uriString)
        val uri = "geo:${lat},${lng}?q=${encodedUrl}"

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

        // A chooser lets the user pick among map apps instead of using a default one.
        startActivity(Intent.createChooser(intent, getString(R.string.label_select_app)))

        Scheduler.handler?.onTouchEvent(
            EventProperties.Touch("map",
            mapOf("id" to appointmentItem.id,
                "date" to appointmentItem.date,
                "listingId" to appointmentItem.listingId,
                "lat" to lat,
                "lng" to lng)))
    }

    private fun renderData(data: Detail) {
        binding.textAddress.setText(data.address)
        binding.textNeighbor.setText(data.neighbor)
        binding.textTime.setText(data.time)
        binding.textConsumerName.setText(data.consumerName)
        binding.textPublisherName.setText(data.publisherName)
        // brokerName may be null, which leaves this field empty.
        binding.textBrokerName.setText(data.brokerName)
    }

    private fun renderError(message: String, callback: (() -> Unit)?) {
        // The Snackbar is shown only when no handler is set or its onError yields null; otherwise
        // the host app handles the error.
        Scheduler.handler?.onError(message, callback) ?:
        Snackbar.make(binding.layoutRoot, message, Snackbar.LENGTH_LONG).apply {
            if (callback != null) {
                // A retry action is added only when the state carries a callback.
                setAction("Tentar novamente") { callback() }
            }
        }.show()
    }

    private fun renderLoading() {

    }

    override fun finish() {
        super.finish()
        // Reverses the entry slide so the screen leaves toward the right.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
    }

    override fun onBottomSheetConfirmed(item: AppointmentItem) {
        Scheduler.handler?.onTouchEvent(
            EventProperties.Touch("cancel",
            mapOf("id" to appointmentItem.id,
                "date" to appointmentItem.date,
                "listingId" to appointmentItem.listingId)))

        // Uses this screen's own appointment id; the sheet was created with that same item in
        // onInitViews.
        viewModel.cancel(appointmentItem.id)
    }

    private fun renderCanceled() {
        val data = Intent()
        data.putExtra("EXTRA_APPOINTMENT", appointmentItem)
        // RESULT_OK with the item tells the launching fragment which appointment was canceled.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onBottomSheetExit(item: AppointmentItem) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the entry animation applies to this activity's opening.
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
        super.onCreate(savedInstanceState)
    }

    override fun onInitData() {
        // Reads the item that start put in the intent, so the key must match the one used there.
        appointmentItem = requiredExtra("EXTRA_APPOINTMENT")
    }

    override fun onInitViews() {
        binding = ActivitySchedulerDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.run {
            title = getString(R.string.title_detail)
            setDisplayHomeAsUpEnabled(true)
        }

        fillData()

        // The cancel request is sent once the bottom sheet is confirmed.
        binding.buttonCancel.setOnClickListener {
            CancelBottomSheetFragment.newInstance(appointmentItem)
                .show(supportFragmentManager, "Cancel")
        }

        binding.buttonMap.setOnClickListener { openMap() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen through finish, which also plays the exit
        // animation.
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Reports a view event on every resume, including returns from the map chooser.
        Scheduler.handler?.onViewEvent(
            EventProperties.View("Detail",
            mapOf("id" to appointmentItem.id,
                "date" to appointmentItem.date,
                "listingId" to appointmentItem.listingId)))
    }

}
