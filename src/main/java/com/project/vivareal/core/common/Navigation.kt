/*
 * Builds the Intents that open the app's own screens through deep-link URIs with ACTION_VIEW. Each
 * builder copies its arguments into extras under plain string keys, and the screen that handles
 * the URI reads them back. Most methods only return the Intent and leave starting it to the
 * caller. navToStore is the exception: it starts an activity itself and needs a Context to do so.
 */
package com.project.vivareal.core.common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import com.project.vivareal.core.analytics.enums.LeadSubjectOption
import com.project.vivareal.core.analytics.enums.ScreenOption
import com.project.vivareal.pojos.Property

class Navigation {
    companion object {

        /**
         * Default target of navPDP whenever useLdpSdk is false.
         */
        const val LEGACY_LDP_SCREEN_URI = "daltanex://daltanex.com.br/imovel/"
        /**
         * Key that navPromotion uses to store the property list; the receiving screen must read
         * the list back with the same key.
         */
        const val PROPERTIES_EXTRA = "PromotionPropertyListFragment.property_extra"
        const val uriLeadForm = "daltanex://daltanex.com.br/leadform"
        const val SEARCH_LOCATION_REQUEST_CODE_SEARCH_LOCATION = 47802
        const val SEARCH_LOCATION_EXTRA_RESULT_LOCATION = "extra_result_location"

        fun navSimilarGame(extras: Bundle): Intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("daltanex://daltanex.com.br/similargame"))
                .apply { putExtras(extras) }

        /**
         * isHyperLinkLead has a default but sits before required parameters, so a caller that
         * omits it must pass leadSubject and leadType by name.
         */
        fun navLeadForm(
            property: Property,
            screenSource: ScreenOption,
            isHyperLinkLead: Boolean = false,
            leadSubject: LeadSubjectOption,
            leadType: String,
        ): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriLeadForm)).apply {
            // These keys are bare string literals with no shared constant, so whatever reads them
            // must spell each one exactly the same.
            putExtra("LeadDispatcherActivity.Property", property)
            putExtra("LeadFormActivity.PreviousScreen", screenSource)
            putExtra("isExternalAppLead", isHyperLinkLead)
            putExtra("LeadFormActivity.EXTRA_LEAD_SUBJECT", leadSubject)
            putExtra("leadType", leadType)
        }

        fun navFilters(screenSource: String, buttonSource: String): Intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("daltanex://daltanex.com.br/filters-act")
        ).apply {
            putExtra("screenSource", screenSource)
            putExtra("buttonSource", buttonSource)
        }

        fun navPromotion(promotionProperties: ArrayList<Property>): Intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("daltanex://daltanex.com.br/promotion/"))
                .apply { putParcelableArrayListExtra(PROPERTIES_EXTRA, promotionProperties) }

        @JvmStatic
        fun navPDP(property: Property, screenSource: String, useLdpSdk: Boolean = false): Intent {
            // The flag only switches the target URI; both screens get the same extras.
            val url = if (useLdpSdk) "daltanex://daltanex.com.br/ldp-sdk/" else LEGACY_LDP_SCREEN_URI
            // The full property travels inside a nested Bundle under "extra_bundle". Its id and
            // saved flag are also set at the top level so they can be read without unpacking that
            // bundle.
            val bundle = Bundle()
            bundle.putParcelable("extra_property", property)
            return Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .apply {
                    putExtra("extra_bundle", bundle)
                    putExtra("screenSource", screenSource)
                    putExtra("extra-listing-id", property.propertyId)
                    putExtra("extra-listing-isfavorite", property.isSaved)
                }
        }

        fun navPropertyMap(property: Property, latLng: LatLng?): Intent =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("daltanex://internal-daltanex/property-details-map-act/")
            ).apply {
                putExtra("LONGITUDE", property.longitude)
                putExtra("LATITUDE", property.latitude)
            }

        /**
         * Tries the market: scheme first. If no installed activity handles it,
         * ActivityNotFoundException sends control to the https store page for the same package id.
         */
        fun navToStore(context: Context) {
            val packageName = context.packageName
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageName")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
        }
    }
}
