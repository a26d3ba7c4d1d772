/*
 * Exposes the eleven-argument BoringLayout constructor as a static method, passing every argument
 * through in the same order and returning the new single-line layout.
 */
package unnamed;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

public abstract class BoringLayoutFactory {

  public static BoringLayout createBoringLayout(
      CharSequence text,
      TextPaint textPaint,
      int width,
      Layout.Alignment alignment,
      float spacingMult,
      float spacingAdd,
      BoringLayout.Metrics metrics,
      boolean includePad,
      TextUtils.TruncateAt ellipsize,
      int ellipsizedWidth,
      boolean useFallbackLineSpacing) {
    // The trailing useFallbackLineSpacing flag selects the overload that accepts it; every other
    // value reaches BoringLayout unchanged.
    return new BoringLayout(
        text,
        textPaint,
        width,
        alignment,
        spacingMult,
        spacingAdd,
        metrics,
        includePad,
        ellipsize,
        ellipsizedWidth,
        useFallbackLineSpacing);
  }
}
