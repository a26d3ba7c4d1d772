package com.project.vivareal.core.common

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import com.project.vivareal.R
import com.project.vivareal.core.common.events.ShareMessagePreparedEvent
import com.project.vivareal.legacyAnalytics.AnalyticsManager

object GUIUtils {
    /** Opens the share sheet with the prepared message and reports where the share started. */
    @JvmStatic
    fun launchShareIntent(activity: Activity, event: ShareMessagePreparedEvent, screen: String, tab: String) {
        // Plain-text share; a null chooser title lets the user pick the app each time.
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, event.message)
        activity.startActivity(Intent.createChooser(intent, null))
        // Reported right after the chooser opens, so it counts the sheet being shown, not a
        // finished share.
        AnalyticsManager.getInstance().share(screen, tab, event.property?.propertyId)
    }

    /** A dialog with a title, the message and one button that closes it. */
    @JvmStatic
    fun showAlertDialog(activity: Activity, title: Int, message: String?, button: Int) {
        // Showing a dialog on a finishing activity can fail; nothing is shown then.
        if (activity.isFinishing) return
        // A null button listener only closes the dialog.
        AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(button, null).show()
    }

    /** Tells the user a call failed, with the error's message when it has one. */
    @JvmStatic
    fun showErrorDialog(activity: Activity, error: Throwable?, onClose: DialogInterface.OnClickListener?) {
        // Same guard as showAlertDialog; onClose is not called when nothing is shown.
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.label_title_warning)
            .setMessage(error?.message ?: activity.getString(R.string.label_generic_error))
            .setPositiveButton(android.R.string.ok, onClose)
            .show()
    }

    @JvmStatic
    fun hideSoftKeyboard(activity: Activity) {
        // No focused view means no window token to hide the keyboard from, so it returns quietly.
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Explains why the location is asked for; the positive button goes on to the request. */
    @JvmStatic
    fun showLocationPermissionDialog(activity: Activity, onAllow: DialogInterface.OnClickListener) {
        // "Not now" only closes the dialog; onAllow runs only on the positive button.
        AlertDialog.Builder(activity)
            .setTitle(R.string.label_location_permission_title)
            .setMessage(R.string.label_location_permission_message)
            .setPositiveButton(R.string.label_allow, onAllow)
            .setNegativeButton(R.string.label_not_now, null)
            .show()
    }
}
