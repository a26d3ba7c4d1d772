/*
 * Adapts a compat listener type to View.OnUnhandledKeyEventListener; the constructor keeps no
 * reference to its argument, and each callback throws NullPointerException.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

public final class UnhandledKeyEventListenerWrapper
    implements android.view.View.OnUnhandledKeyEventListener {

  public UnhandledKeyEventListenerWrapper(ViewCompat.OnUnhandledKeyEventListenerCompat compatListener) {
  }

  @Override
  public final boolean onUnhandledKeyEvent(View view, KeyEvent event) {
    throw null;
  }
}
