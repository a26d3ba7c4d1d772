/*
 * Creates a BlendModeColorFilter that blends the given color into drawn content using the given
 * blend mode.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public abstract class BlendModeColorFilterFactory {

  public static BlendModeColorFilter createBlendModeColorFilter(
      int color, BlendMode blendMode) {
    return new BlendModeColorFilter(color, blendMode);
  }
}
