package unnamed;

import android.view.autofill.AutofillId;
import android.view.translation.ViewTranslationRequest;

public abstract class ViewTranslationRequestBuilderFactory {

  /**
   * The id and value are passed to the builder constructor in that order.
   */
  public static ViewTranslationRequest.Builder createViewTranslationRequestBuilder(
      AutofillId viewAutofillId, long value) {
    return new ViewTranslationRequest.Builder(viewAutofillId, value);
  }
}
