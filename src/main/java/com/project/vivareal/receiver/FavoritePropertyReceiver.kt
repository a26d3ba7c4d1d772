/*
 * Saves the notification's listing as a favourite in the background. goAsync holds the broadcast,
 * the interactor runs on the IO dispatcher, and the outcome toast and finish run on the main
 * dispatcher.
 */
package com.project.vivareal.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.jalderex.core.domain.interactor.favorite.FavoriteInteractor
import com.project.vivareal.R
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.pojos.Property
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

/** The push notification's favourite action: saves its listing in the user's favourites. */
class FavoritePropertyReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        @Suppress("DEPRECATION")
        val listingId = intent.getParcelableExtra<Property>("Property")?.propertyId ?: return
        val favorite = KoinJavaComponent.get<FavoriteInteractor>(FavoriteInteractor::class.java)
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            // Any exception from the interactor is recorded and shown as the failure message
            // instead of crashing the coroutine.
            val saved = runCatching { favorite.execute(listingId) }.onFailure { ErrorHandler.recordException(it) }.isSuccess
            withContext(Dispatchers.Main) {
                Toast.makeText(context, if (saved) R.string.push_favorite_saved else R.string.push_favorite_failed, Toast.LENGTH_SHORT).show()
                pending?.finish()
            }
        }
    }
}
