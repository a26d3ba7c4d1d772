/*
 * Returns a fresh android.util.CloseGuard through a static factory method.
 */
package unnamed;

import android.util.CloseGuard;

public abstract class CloseGuardFactory {

  public static CloseGuard createCloseGuard() {
    return new CloseGuard();
  }
}
