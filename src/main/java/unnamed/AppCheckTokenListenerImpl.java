package unnamed;

import com.google.firebase.appcheck.interop.AppCheckTokenListener;
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider;

/**
 * Keeps the token provider that was passed to the constructor.
 */
public final class AppCheckTokenListenerImpl implements AppCheckTokenListener {
  public final FirebaseAppCheckTokenProvider tokenProvider;

  public AppCheckTokenListenerImpl(FirebaseAppCheckTokenProvider tokenProvider) {
    this.tokenProvider = tokenProvider;
  }
}
