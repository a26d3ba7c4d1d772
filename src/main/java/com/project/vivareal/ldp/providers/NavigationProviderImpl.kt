/*
 * Answers the rental scheduler's navigation requests. Policy and terms open in a custom tab, and
 * login is requested through the launcher given at construction, so the caller that registered it
 * receives the login result.
 */
package com.project.vivareal.ldp.providers

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.jalderex.rentalsscheduler.domain.NavigationProvider
import com.project.vivareal.core.ext.launchInCustomTab

class NavigationProviderImpl(
    private val activityResultLauncher: ActivityResultLauncher<Intent>
) : NavigationProvider {

    override fun openPolicy(context: Context) {
        "https://legal-docs.example/v4/privacy.html".launchInCustomTab(context)
    }

    override fun openTerms(context: Context) {
        "https://legal-docs.example/v3/terms.pdf".launchInCustomTab(context)
    }

    override fun requestUserLogin(context: Context) {
        activityResultLauncher.launch(Intent("com.project.vivareal.LOGIN"))
    }
}
