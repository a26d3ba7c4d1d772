package unnamed;

import android.view.autofill.AutofillId;
import android.view.translation.ViewTranslationRequest;

public abstract class ViewTranslationRequestBuilderFactory {

  /**
   * The id and virtual child id are passed to the builder constructor in that order.
   */
  public static ViewTranslationRequest.Builder createViewTranslationRequestBuilder(
      AutofillId viewAutofillId, long virtualChildId) {
    return new ViewTranslationRequest.Builder(viewAutofillId, virtualChildId);
  }
}
