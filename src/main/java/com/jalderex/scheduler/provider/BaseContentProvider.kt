/*
 * Gives a ContentProvider base that checks at attach time that the manifest authority equals the
 * package name plus the given authority suffix. Every data call answers with an empty result: 0
 * rows for delete and update, null for getType, insert and query. onCreate returns true, so
 * subclasses override only the calls they serve.
 */
package com.jalderex.scheduler.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri

/**
 * Abstract ContentProvider implementation that has default values for all methods.
 */
internal abstract class BaseContentProvider(private val authority: String) : ContentProvider() {

  override fun attachInfo(context: Context?, info: ProviderInfo?) {
    // A null ProviderInfo fails at once, naming the authority suffix in the message.
    if (info == null) {
      throw NullPointerException("$authority: ProviderInfo cannot be null.")
    }
    // The provider must be registered under the application id followed by its authority.
    if (context != null && context.packageName + "." + authority != info.authority) {
      throw IllegalStateException("Incorrect provider authority in manifest.")
    }
    // Reached only after both checks pass, so a misregistered provider never finishes attaching.
    super.attachInfo(context, info)
  }

  override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
    return 0
  }

  override fun getType(uri: Uri): String? {
    return null
  }

  override fun insert(uri: Uri, contentValues: ContentValues?): Uri? {
    return null
  }

  override fun onCreate(): Boolean {
    return true
  }

  override fun query(
    uri: Uri,
    projections: Array<String>?,
    selection: String?,
    args: Array<String>?,
    sortOrder: String?
  ): Cursor? {
    return null
  }

  override fun update(
    uri: Uri,
    contentValues: ContentValues?,
    selection: String?,
    args: Array<String>?
  ): Int {
    return 0
  }
}
