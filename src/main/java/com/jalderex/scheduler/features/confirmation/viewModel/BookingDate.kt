package com.jalderex.scheduler.features.confirmation.viewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The date as the backend books it: yyyy-MM-dd'T'HH:mm in the device's time zone. */
internal fun Date.toBookingDate(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US).format(this)
