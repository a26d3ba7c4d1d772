/*
 * The companion inflates or receives the scheduler detail layout, looks up each child by id with
 * find, and hands the children to the private constructor as typed fields.
 */
package com.jalderex.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.jalderex.R

/** View binding of res/layout/activity_scheduler_detail.xml. */
class ActivitySchedulerDetailBinding private constructor(
    val root: View,
    val layoutRoot: CoordinatorLayout,
    val toolbar: Toolbar,
    val imageView: ImageView,
    val textAddress: TextView,
    val textNeighbor: TextView,
    val textTime: TextView,
    val textConsumerName: TextView,
    val textPublisherName: TextView,
    val textBrokerName: TextView,
    val buttonCancel: Button,
    val buttonMap: Button
) {
    companion object {
        /**
         * Inflates with no parent and without attaching, so the caller must add root to its
         * container.
         */
        fun inflate(inflater: LayoutInflater): ActivitySchedulerDetailBinding =
            bind(inflater.inflate(R.layout.activity_scheduler_detail, null, false))

        /**
         * Arguments must follow the constructor's order, and each id is looked up under the given
         * view.
         */
        fun bind(view: View) = ActivitySchedulerDetailBinding(
            view,
            view.find(R.id.layoutRoot),
            view.find(R.id.toolbar),
            view.find(R.id.imageView),
            view.find(R.id.textAddress),
            view.find(R.id.textNeighbor),
            view.find(R.id.textTime),
            view.find(R.id.textConsumerName),
            view.find(R.id.textPublisherName),
            view.find(R.id.textBrokerName),
            view.find(R.id.buttonCancel),
            view.find(R.id.buttonMap)
        )
    }
}

/**
 * The cast is unchecked. T comes from the caller's expected type, so a view of another class fails
 * at the call site.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : View> View.find(id: Int): T = findViewById<View>(id) as T
