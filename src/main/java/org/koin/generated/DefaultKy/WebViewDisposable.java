/*
 * Disposal action for a composed WebView: it destroys the view held in the state, if any, then
 * sets the view model's saved Bundle to null.
 */
package org.koin.generated.DefaultKy;

import android.webkit.WebView;

public final class WebViewDisposable implements androidx.compose.runtime.DisposableEffectResult {
   public final WebViewModel webViewModel;
   public final androidx.compose.runtime.MutableState webView;

   public WebViewDisposable(WebViewModel webViewModel, androidx.compose.runtime.MutableState webView) {
      this.webViewModel = webViewModel;
      this.webView = webView;
   }

   @Override
   public final void dispose() {
      WebView view = (WebView) this.webView.getValue();
      // A null state value is skipped, so disposal never calls destroy on null.
      if (view != null) {
         view.destroy();
      }

      this.webViewModel.savedState = null;
   }
}
