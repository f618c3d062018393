/*
 * Static entry points for content capture. createBridge returns a ContentCaptureBridgeImpl for a
 * view, or null below API 29 or when the view has no capture session. wrapAutofillId wraps the
 * view's AutofillId. setImportantForContentCapture sets the view's capture importance on API 30
 * and later and does nothing on earlier versions. The platform calls sit in small nested holder
 * classes.
 */
package contentcapture;

import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import autofill.ContentCaptureBridge;

public abstract class ContentCaptureUtils {
    public static AutofillIdWrapper wrapAutofillId(View view) {
        // There is no version check here; the callers shown in ContentCaptureBridgeImpl call this
        // only inside their API 29 branches.
        return AutofillIdWrapper.wrap(ViewAutofillIdApi.getAutofillId(view));
    }

    public static ContentCaptureBridge createBridge(View view) {
        if (Build.VERSION.SDK_INT < 29) {
            return null;
        }
        ContentCaptureSession contentCaptureSession = ContentCaptureSessionApi29Getter.getSession(view);
        // A null session gives the same null result as an old API level, so callers must handle a
        // missing bridge.
        if (contentCaptureSession == null) {
            return null;
        }
        return ContentCaptureBridgeImpl.create(contentCaptureSession, view);
    }

    public static void setImportantForContentCapture(View view, int mode) {
        if (Build.VERSION.SDK_INT >= 30) {
            ViewImportanceApi30.setImportance(view, mode);
        }
    }

    /**
     * Android 11+ (API 30) support
     */
    private abstract static class ViewImportanceApi30 {
        static void setImportance(View view, int importance) {
            view.setImportantForContentCapture(importance);
        }
    }

    private abstract static class ContentCaptureSessionApi29Getter {
        /**
         * Android 10+ (API 29) support
         */
        static ContentCaptureSession getSession(View view) {
            return view.getContentCaptureSession();
        }
    }

    abstract static class ViewAutofillIdApi {
        public static AutofillId getAutofillId(View view) {
            return view.getAutofillId();
        }
    }
}
