package unnamed;

import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.messaging.FirebaseMessaging;
import com.project.vivareal.push.PushTokenRegistration;

/**
 * Keeps the FirebaseMessaging instance that was passed to the constructor; each new token is
 * registered for the logged-in user's pushes (at most once a day).
 */
public final class FirebaseMessagingTokenListener implements FirebaseInstanceIdInternal.NewTokenListener {
    public final FirebaseMessaging messaging;

    public FirebaseMessagingTokenListener(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }

    @Override
    public void onNewToken(String token) {
        PushTokenRegistration.register(token);
    }
}
