/*
 * Supplies the listing detail module with the text shown where a value is missing.
 */
package com.project.vivareal.ldp.providers

import android.content.Context
import com.brimeria.ldp.ui.provider.LDPResourceProvider

class LDPResourceProviderImpl(
    private val context: Context
) : LDPResourceProvider {

    override fun emptyValueText(): String {
        return ""
    }

}
