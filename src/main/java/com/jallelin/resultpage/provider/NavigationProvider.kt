package com.jallelin.resultpage.provider

import android.content.Context
import com.jallelin.resultpage.domain.DeduplicationData

/** Opens the list of a listing's duplicates. */
interface NavigationProvider {
    fun openDuplicates(context: Context, data: DeduplicationData)
}
