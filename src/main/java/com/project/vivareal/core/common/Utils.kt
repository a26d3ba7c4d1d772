/*
 * Converts dp to pixels by display density, e.g. 8 dp at density 2.0 gives 16 px.
 */
package com.project.vivareal.core.common

import android.content.Context

object Utils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Float = dp * context.resources.displayMetrics.density
}
