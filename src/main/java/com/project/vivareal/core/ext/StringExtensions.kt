/*
 * String helpers for rendering HTML, splitting phone numbers, parsing query strings, mapping type
 * codes to metrics labels and lead enums, stripping whitespace and opening a URL in a Custom Tab.
 */
package com.project.vivareal.core.ext

import android.content.Context
import android.net.Uri
import android.text.Html
import android.text.Spanned
import android.text.SpannedString
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.brimeria.lead.entity.LeadBusinessType
import com.project.vivareal.core.R
import com.project.vivareal.core.model.PublicationType

fun String?.fromHtml(): String = fromHtmlToSpanned().toString()

/**
 * A null string yields an empty Spanned, so fromHtml returns "" for null.
 */
fun String?.fromHtmlToSpanned(): Spanned = if (this != null) Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY) else SpannedString.valueOf("")

fun String?.asHtmlLink(url: String) = "<a href=\"$url\">${this}</a>"

/**
 * Drops the first two characters, which getPhoneDDD returns instead; both throw on strings shorter
 * than two characters.
 */
fun String.getPhoneNumber() = substring(2)

fun String.getPhoneDDD(): String = substring(0, 2)

fun String?.getQueryParams() = mutableMapOf<String, String>().apply {
    val queryParams = this@getQueryParams?.split("&")
    // Each &-separated token is split on "=", taking the first part as the name and the last as
    // the value. For example, "a=1&b=&c" gives a→1 and c→c and skips b. A repeated name keeps its
    // last value, and null input gives an empty map.
    queryParams?.forEach {param ->
        val paramValues = param.split("=")
        paramValues.firstOrNull()?.let { paramName ->
            paramValues.lastOrNull()?.let { paramValue ->
                if (paramName.isNotEmpty() and paramValue.isNotEmpty()) {
                    put(paramName, paramValue)
                }
            }
        }
    }
}

fun String.toExpandedResultsType(): String {
    // Types outside the five listed here map to an empty label.
    val publicationType = PublicationType.fromString(this)
    return when(publicationType) {
        PublicationType.PREMIUM -> "PREMIUM"
        PublicationType.SUPER_PREMIUM -> "SUPER PREMIUM"
        PublicationType.PREMIERE_1 -> "PREMIERE 1"
        PublicationType.PREMIERE_2 -> "PREMIERE 2"
        PublicationType.PREMIERE_3 -> "PREMIERE 3"
        else -> ""
    }
}

fun String.toLeadBusinessType(): LeadBusinessType {
    // Matching is exact and case-sensitive; any other string becomes NONE.
    return when (this) {
        "RENTAL" -> LeadBusinessType.RENTAL
        "SALE" -> LeadBusinessType.SALE
        else -> LeadBusinessType.NONE
    }
}


fun String?.removeWhiteSpace() = this?.replace("\\s".toRegex(), "") ?: ""

fun String?.getUnitTypeOrUnitSubType(): String? {
    return if (this == "UnitType_NONE") "ALL" else this
}

fun String.launchInCustomTab(context: Context) {
    val intentBuilder = CustomTabsIntent.Builder()
    // The toolbar takes the material_primary color resource, and the tab shows the page title.
    intentBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.material_primary))
    intentBuilder.setShowTitle(true)
    val intent = intentBuilder.build()
    intent.launchUrl(context, Uri.parse(this))
}
