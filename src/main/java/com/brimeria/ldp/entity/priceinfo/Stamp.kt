package com.brimeria.ldp.entity.priceinfo

/** A badge shown under the price: its key among the listing's stamps and its text. */
data class Stamp(val key: String, val label: String)
