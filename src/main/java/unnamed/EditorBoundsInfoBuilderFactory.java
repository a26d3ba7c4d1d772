/*
 * Returns a new empty EditorBoundsInfo.Builder for describing editor bounds to input methods.
 */
package unnamed;

import android.view.inputmethod.EditorBoundsInfo;

public abstract class EditorBoundsInfoBuilderFactory {

  public static EditorBoundsInfo.Builder createEditorBoundsInfoBuilder() {
    return new EditorBoundsInfo.Builder();
  }
}
