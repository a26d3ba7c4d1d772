/*
 * Writes the display cutout mode straight into the given window layout params; a null params
 * object throws NullPointerException.
 */
package unnamed;

import android.view.WindowManager;

public abstract class WindowLayoutParamsUtil {

  public static void setLayoutInDisplayCutoutMode(
      WindowManager.LayoutParams layoutParams, int mode) {
    layoutParams.layoutInDisplayCutoutMode = mode;
  }
}
