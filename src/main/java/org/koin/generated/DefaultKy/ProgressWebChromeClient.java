/*
 * WebChromeClient that watches page-load progress and reports completion through the callbacks it
 * was given.
 */
package org.koin.generated.DefaultKy;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressWebChromeClient extends WebChromeClient {
    public final ProgressCallbacks callbacks;

    public ProgressWebChromeClient(ProgressCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // Only a progress of exactly 100 counts and every lower value is ignored; onFinished then
        // receives false.
        if (newProgress == 100) {
            this.callbacks.onFinished.invoke(Boolean.FALSE);
        }
    }
}
