package com.jalderex.rentalsscheduler.ui.extension

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Used only for shown text. Served strings are parsed with Locale.US, so the device language
 * doesn't change how they are read.
 */
private val locale = Locale("pt", "BR")

/** The day of a visit, e.g. "15/12/2026". */
fun formatDate(dateInMillis: Long): String = SimpleDateFormat("dd/MM/yyyy", locale).format(Date(dateInMillis))

/** The hour of a visit, e.g. "09:00". */
fun formatTime(dateInMillis: Long): String = SimpleDateFormat("HH:mm", locale).format(Date(dateInMillis))

/** A free time as served (HH:mm) shown as on the time chips, e.g. "09:00" as "09h00". */
fun String.formatTime(): String = replace(':', 'h')

/** A day as served (yyyy-MM-dd) for the day chips, e.g. "2026-12-15" as "ter, 15/12". */
fun String.formatDay(): String =
    SimpleDateFormat("EEE, dd/MM", locale).format(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(this)!!)

/** yyyy-MM-dd'T'HH:mm in the device's time zone as epoch millis. */
fun String.toDateInMillis(): Long = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US).parse(this)!!.time
