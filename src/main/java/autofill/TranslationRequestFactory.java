/*
 * Static factory that starts a view translation request builder for the virtual child given by an
 * autofill id and a virtual id.
 */
package autofill;

import android.view.autofill.AutofillId;
import android.view.translation.ViewTranslationRequest;

public abstract class TranslationRequestFactory {
    public static ViewTranslationRequest.Builder createRequestBuilder(AutofillId id, long virtualId) {
        return new ViewTranslationRequest.Builder(id, virtualId);
    }
}
