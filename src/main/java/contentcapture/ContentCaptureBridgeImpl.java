/*
 * Implements ContentCaptureBridge over an Android ContentCaptureSession bound to one View.
 * ContentCaptureUtils.createBridge creates it only on API 29 or later and only when the view has a
 * session. Each method checks SDK_INT >= 29 again and then calls the nested
 * ContentCaptureSessionApi29 holder. Below API 29 the void methods do nothing and the two factory
 * methods return null.
 */
package contentcapture;

import android.os.Build;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import autofill.ContentCaptureBridge;

import java.util.Objects;

public class ContentCaptureBridgeImpl implements ContentCaptureBridge {
    /**
     * Stored as Object; each read casts it back to ContentCaptureSession inside an SDK_INT >= 29
     * branch.
     */
    private final Object session;
    private final View view;

    private ContentCaptureBridgeImpl(ContentCaptureSession session, View view) {
        this.session = session;
        this.view = view;
    }

    public static ContentCaptureBridgeImpl create(ContentCaptureSession session, View view) {
        return new ContentCaptureBridgeImpl(session, view);
    }

    @Override
    public ViewStructureWrapper newVirtualStructure(AutofillId autofillId, long virtualId) {
        // The platform ViewStructure is wrapped, so callers fill it in through
        // ViewStructureWrapper and get the raw object back through getStructure.
        if (Build.VERSION.SDK_INT >= 29) {
            return ViewStructureWrapper.wrap(ContentCaptureSessionApi29.newVirtualViewStructure((ContentCaptureSession) this.session, autofillId, virtualId));
        }
        return null;
    }

    @Override
    public void notifyViewDisappeared(AutofillId autofillId) {
        if (Build.VERSION.SDK_INT >= 29) {
            ContentCaptureSessionApi29.notifyViewDisappeared((ContentCaptureSession) this.session, autofillId);
        }
    }

    @Override
    public void notifyViewAppeared(ViewStructure viewStructure) {
        if (Build.VERSION.SDK_INT >= 29) {
            ContentCaptureSessionApi29.notifyViewAppeared((ContentCaptureSession) this.session, viewStructure);
        }
    }

    @Override
    public AutofillId newAutofillId(long virtualId) {
        // Virtual ids are created under the host view's own AutofillId. That id is read again on
        // each call, so the result follows the view's current id.
        if (Build.VERSION.SDK_INT >= 29) {
            ContentCaptureSession contentCaptureSession = (ContentCaptureSession) this.session;
            AutofillIdWrapper autofillId = ContentCaptureUtils.wrapAutofillId(this.view);
            Objects.requireNonNull(autofillId);
            return ContentCaptureSessionApi29.newAutofillId(contentCaptureSession, autofillId.getAutofillId(), virtualId);
        }
        return null;
    }

    @Override
    public void notifyTextChanged(AutofillId autofillId, CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= 29) {
            ContentCaptureSessionApi29.notifyViewTextChanged((ContentCaptureSession) this.session, autofillId, charSequence);
        }
    }

    @Override
    public void flush() {
        // Below API 29 this does nothing.
        if (Build.VERSION.SDK_INT >= 29) {
            ContentCaptureSession contentCaptureSession = (ContentCaptureSession) this.session;
            AutofillIdWrapper autofillId = ContentCaptureUtils.wrapAutofillId(this.view);
            Objects.requireNonNull(autofillId);
            // Reports a disappearance for the sentinel virtual id Long.MIN_VALUE under the view's id
            ContentCaptureSessionApi29.notifyViewsDisappeared(contentCaptureSession, autofillId.getAutofillId(), new long[]{Long.MIN_VALUE});
        }
    }

    /**
     * One-line pass-throughs to the session, reached only from the SDK_INT >= 29 branches above.
     */
    private static abstract class ContentCaptureSessionApi29 {
        static AutofillId newAutofillId(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long virtualId) {
            return contentCaptureSession.newAutofillId(autofillId, virtualId);
        }

        static ViewStructure newVirtualViewStructure(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long virtualId) {
            return contentCaptureSession.newVirtualViewStructure(autofillId, virtualId);
        }

        static void notifyViewAppeared(ContentCaptureSession contentCaptureSession, ViewStructure viewStructure) {
            contentCaptureSession.notifyViewAppeared(viewStructure);
        }

        static void notifyViewDisappeared(ContentCaptureSession contentCaptureSession, AutofillId autofillId) {
            contentCaptureSession.notifyViewDisappeared(autofillId);
        }

        public static void notifyViewTextChanged(ContentCaptureSession contentCaptureSession, AutofillId autofillId, CharSequence charSequence) {
            contentCaptureSession.notifyViewTextChanged(autofillId, charSequence);
        }

        static void notifyViewsDisappeared(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long[] virtualIds) {
            contentCaptureSession.notifyViewsDisappeared(autofillId, virtualIds);
        }
    }
}
