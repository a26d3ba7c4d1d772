/*
 * Casts an arbitrary object to OnBackInvokedCallback; a wrong type throws ClassCastException,
 * while null passes through.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public abstract class OnBackInvokedCallbackCaster {

  public static OnBackInvokedCallback asOnBackInvokedCallback(Object onBackInvokedCallback) {
    return (OnBackInvokedCallback) onBackInvokedCallback;
  }
}
