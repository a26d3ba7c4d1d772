package com.brimeria.ldp.ui.provider

/** Texts the library takes from the host: the one shown for an amount that is not given. */
interface LDPResourceProvider {
    /**
     * A function rather than a value, so the host resolves the text when it is called.
     */
    fun emptyValueText(): String
}
