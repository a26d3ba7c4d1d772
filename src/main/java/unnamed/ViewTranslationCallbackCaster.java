/*
 * Casts an untyped object to ViewTranslationCallback; null is returned unchanged, and any other
 * non-matching type throws ClassCastException.
 */
package unnamed;

import android.view.translation.ViewTranslationCallback;

public abstract class ViewTranslationCallbackCaster {

  public static ViewTranslationCallback asViewTranslationCallback(Object viewTranslationCallback) {
    return (ViewTranslationCallback) viewTranslationCallback;
  }
}
