package unnamed;

import com.facebook.FacebookSdk;

import java.util.concurrent.Callable;

/**
 * Callable wrapper whose call result comes from FacebookSdk.d.
 */
public final class FacebookSdkInitializerTask implements Callable {
    public FacebookSdkInitializerTask(FacebookSdk.InitializeCallback callback) {
    }

    @Override
    public final Object call() {
        return FacebookSdk.d(null);
    }
}
