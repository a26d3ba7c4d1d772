/*
 * A content provider used only for its onCreate hook, which hands the context to ExperimentsConfig
 * so that its shared preferences get opened; it exposes no data, and every query or write returns
 * null or zero.
 */
package com.brimeria.abelardo.public_

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

internal class ExperimentsInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // If context is null nothing is initialized, and a later read of
        // ExperimentsConfig.sharedPreferences fails because the field is lateinit.
        context?.let {
            ExperimentsConfig.initialize(it)
        }
        // Returns true to report a successful start even when context was null.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

}
