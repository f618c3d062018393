/*
 * Contract over a content capture session. It creates autofill ids and virtual structures for
 * child views, reports views appearing, disappearing and changing text, and offers a flush call.
 */
package autofill;

import android.view.ViewStructure;
import android.view.autofill.AutofillId;

import contentcapture.ViewStructureWrapper;

public interface ContentCaptureBridge {
    void notifyViewDisappeared(AutofillId id);

    void notifyViewAppeared(ViewStructure viewStructure);

    AutofillId newAutofillId(long virtualChildId);

    void notifyTextChanged(AutofillId autofillId, CharSequence text);

    ViewStructureWrapper newVirtualStructure(AutofillId parent, long virtualId);

    void flush();
}
