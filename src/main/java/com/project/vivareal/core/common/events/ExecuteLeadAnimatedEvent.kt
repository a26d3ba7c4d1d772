package com.project.vivareal.core.common.events

import android.os.Parcelable
import com.project.vivareal.core.analytics.enums.ScreenOption
import com.project.vivareal.pojos.Property
import kotlinx.parcelize.Parcelize

/** A one-click lead asked for from a card: the listing and where the tapped view is. */
@Parcelize
class ExecuteLeadAnimatedEvent(
    val property: Property,
    val screenSource: ScreenOption,
    val viewPosition: IntArray,
    val clickedViewWidth: Int,
    val clickedViewHeight: Int,
) : Parcelable
