package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.project.vivareal.push.PushNotificationReceiver;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Holds everything showNotification needs, so the Rx pipeline only has to supply the list of
 * items.
 */
public final class PushNotificationConsumer implements Consumer {
    public final PushNotificationReceiver receiver;
    public final Context context;
    public final Intent intent;
    public final String id;
    public final PowerManager.WakeLock wakeLock;
    public final Bundle extras;
    public final String title;
    public final String message;
    public final String channelId;
    public final String action;
    public final NotificationCompat.Builder notification;

    public PushNotificationConsumer(PushNotificationReceiver receiver, Context context, Intent intent,
                                    String id, PowerManager.WakeLock wakeLock, Bundle extras, String title,
                                    String message, String channelId, String action,
                                    NotificationCompat.Builder notification) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
        this.id = id;
        this.wakeLock = wakeLock;
        this.extras = extras;
        this.title = title;
        this.message = message;
        this.channelId = channelId;
        this.action = action;
        this.notification = notification;
    }

    @Override
    public final void accept(Object items) throws Exception {
        // The incoming value must be a List, or the cast throws ClassCastException; the stored
        // fields are passed first, in the order the constructor received them.
        receiver.onSimilarListingsLoaded(context, intent, id, wakeLock, extras, title, message,
                channelId, action, notification, (List) items);
    }
}
