/*
 * Wraps an AutofillId behind a private constructor, so the static wrap method is the only way to
 * create one. The id is stored as Object and cast back when read.
 */
package contentcapture;

import android.view.autofill.AutofillId;

public class AutofillIdWrapper {

    private final Object autofillId;

    private AutofillIdWrapper(AutofillId autofillId) {
        this.autofillId = autofillId;
    }

    public static AutofillIdWrapper wrap(AutofillId autofillId) {
        return new AutofillIdWrapper(autofillId);
    }

    public AutofillId getAutofillId() {
        return (AutofillId) autofillId;
    }
}
