/*
 * Captures the arguments of a push-notification step so an RxJava Consumer can later pass them,
 * with the emitted list, to PushNotificationReceiver.onSimilarListingsLoaded. The constructor
 * stores each value in a final field; accept then forwards all ten in constructor order and
 * appends the emitted item cast to List. A non-List emission fails with ClassCastException at that
 * cast, and exceptions thrown by the receiver propagate through accept to the Rx pipeline.
 */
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
 * Holds everything onSimilarListingsLoaded needs, so the Rx pipeline only has to supply the list of
 * items.
 */
public final class PushNotificationConsumer implements Consumer {
    public final PushNotificationReceiver receiver;
    public final Context context;
    public final Intent intent;
    public final String message;
    /**
     * Only passed along: this class neither acquires nor releases the wake lock, so its lifetime
     * is up to the receiver.
     */
    public final PowerManager.WakeLock wakeLock;
    public final Bundle extras;
    public final String listingId;
    /**
     * The three button flags are kept as strings, not booleans, and reach the receiver exactly as
     * given.
     */
    public final String hasLeadButton;
    public final String hasFavoriteButton;
    public final String hasCallButton;
    public final NotificationCompat.Builder builder;

    public PushNotificationConsumer(PushNotificationReceiver receiver, Context context, Intent intent,
                                    String message, PowerManager.WakeLock wakeLock, Bundle extras, String listingId,
                                    String hasLeadButton, String hasFavoriteButton, String hasCallButton,
                                    NotificationCompat.Builder builder) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
        this.message = message;
        this.wakeLock = wakeLock;
        this.extras = extras;
        this.listingId = listingId;
        this.hasLeadButton = hasLeadButton;
        this.hasFavoriteButton = hasFavoriteButton;
        this.hasCallButton = hasCallButton;
        this.builder = builder;
    }

    @Override
    public final void accept(Object items) throws Exception {
        // Argument order must match the receiver's parameter list; items is the only value not
        // fixed at construction.
        receiver.onSimilarListingsLoaded(context, intent, message, wakeLock, extras, listingId, hasLeadButton,
                hasFavoriteButton, hasCallButton, builder, (List) items);
    }
}
