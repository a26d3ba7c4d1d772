package com.brimeria.zap.views.listingcard.ext

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * DecimalFormat is not thread-safe, so every call formats under the lock on this one shared
 * instance.
 */
private val brazilianReal = DecimalFormat("R$ #,##0", DecimalFormatSymbols(Locale("pt", "BR")))

/**
 * Whole Brazilian reais with dots between thousands, e.g. 1500000.0 gives "R$ 1.500.000".
 */
fun Double.toCurrencyText(): String = synchronized(brazilianReal) { brazilianReal.format(this) }
