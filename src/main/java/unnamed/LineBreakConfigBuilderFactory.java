/*
 * Returns a new LineBreakConfig.Builder for setting line-break and word-break style options.
 */
package unnamed;

import android.graphics.text.LineBreakConfig;

public abstract class LineBreakConfigBuilderFactory {

  public static LineBreakConfig.Builder createLineBreakConfigBuilder() {
    return new LineBreakConfig.Builder();
  }
}
