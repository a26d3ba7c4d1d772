/*
 * Starts a WindowInsets.Builder pre-filled with the values of an existing insets object.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class WindowInsetsBuilderCopyFactory {

  public static WindowInsets.Builder createWindowInsetsBuilder(WindowInsets insets) {
    return new WindowInsets.Builder(insets);
  }
}
