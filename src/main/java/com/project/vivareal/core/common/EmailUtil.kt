/*
 * Validates e-mail addresses against Android's pattern; null is invalid.
 */
package com.project.vivareal.core.common

import android.util.Patterns

object EmailUtil {
    @JvmStatic
    fun isValidEmailAddress(email: String?): Boolean = email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
