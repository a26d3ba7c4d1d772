/*
 * Creates a WindowInsetsAnimation for the inset types in typeMask, timed by the interpolator over
 * durationMillis milliseconds, passing each argument straight to the constructor.
 */
package unnamed;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class WindowInsetsAnimationFactory {

  public static WindowInsetsAnimation createWindowInsetsAnimation(
      int typeMask, Interpolator interpolator, long durationMillis) {
    return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
  }
}
