package unnamed;

import com.google.firebase.FirebaseAppLifecycleListener;

/**
 * Declares no members of its own.
 */
public final class FirebaseLifecycleListenerImpl implements FirebaseAppLifecycleListener {
}
