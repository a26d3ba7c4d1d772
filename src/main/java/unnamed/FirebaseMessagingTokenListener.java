package unnamed;

import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Keeps the FirebaseMessaging instance that was passed to the constructor.
 */
public final class FirebaseMessagingTokenListener implements FirebaseInstanceIdInternal.NewTokenListener {
    public final FirebaseMessaging messaging;

    public FirebaseMessagingTokenListener(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }
}
