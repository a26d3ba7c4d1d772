/*
 * Each function wraps one bundled font resource, at normal weight only, in a new FontFamily on
 * every call.
 */
package com.brimeria.designsystem.foundation.daltanex.font.family

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.project.vivareal.R

fun primaryFontFamily(): FontFamily = FontFamily(Font(R.font.design_system_primary, FontWeight.Normal))

fun secondaryFontFamily(): FontFamily = FontFamily(Font(R.font.design_system_secondary, FontWeight.Normal))
