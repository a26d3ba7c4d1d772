package unnamed;

import android.view.WindowManager;

public abstract class WindowLayoutParamsUtil {

  public static void setLayoutInDisplayCutoutMode(
      WindowManager.LayoutParams instance, int mode) {
    // Writes the field directly; it only takes effect once the params are applied to a window.
    instance.layoutInDisplayCutoutMode = mode;
  }
}
