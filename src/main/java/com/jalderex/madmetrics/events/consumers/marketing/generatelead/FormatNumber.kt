package com.jalderex.madmetrics.events.consumers.marketing.generatelead

import java.util.Locale

/** The value as marketing sends it: two decimals with a dot, e.g. 1500.0 gives "1500.00". */
fun Double.formatNumber(): String = String.format(Locale.US, "%.2f", this)
