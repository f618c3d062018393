/*
 * ViewModel holding one nullable Bundle, which WebViewDisposable sets to null on disposal.
 */
package org.koin.generated.DefaultKy;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

public final class WebViewModel extends ViewModel {
   public Bundle savedState;
}
