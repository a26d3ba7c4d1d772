/*
 * Shows a two-button dialog whose positive button opens this app's own store page. It first tries
 * the market: link, and if no app handles that, the store's web address.
 */
package com.project.vivareal.fragment

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.project.vivareal.R

/** Invites a promoter to rate the app in the store (the web page when there is no store app). */
class RateAppDialogFragment : DialogFragment() {

    /**
     * Not now only dismisses the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.label_rate_app_title)
            .setMessage(R.string.label_rate_app_message)
            .setPositiveButton(R.string.label_rate_app) { _, _ -> openStore() }
            .setNegativeButton(R.string.label_not_now, null)
            .create()

    private fun openStore() {
        // The running app's package name fills the id parameter in both links.
        val pkg = requireContext().packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$pkg")))
        }
    }
}
