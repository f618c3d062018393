/*
 * Disposal action that destroys the WebView held in the given state when the effect leaves
 * composition. A null value is skipped.
 */
package org.koin.generated.DefaultKy;

import android.webkit.WebView;

public final class WebViewDisposer implements androidx.compose.runtime.DisposableEffectResult {
   public final androidx.compose.runtime.MutableState webView;

   public WebViewDisposer(androidx.compose.runtime.MutableState webView) {
      this.webView = webView;
   }

   @Override
   public final void dispose() {
      WebView view = (WebView) this.webView.getValue();
      if (view != null) {
         view.destroy();
      }
   }
}
