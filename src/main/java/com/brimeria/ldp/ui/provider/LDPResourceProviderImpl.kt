/*
 * Supplies user-facing text from Android string resources; the empty-value placeholder is
 * R.string.ldp_on_request.
 */
package com.brimeria.ldp.ui.provider

import android.content.Context
import com.brimeria.lib.R

class LDPResourceProviderImpl(private val context: Context) : LDPResourceProvider {
    override fun emptyValueText(): String {
        return context.getString(R.string.ldp_on_request)
    }
}
