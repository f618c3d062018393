package org.koin.generated.DefaultKy

import android.os.Bundle

/** The state a SID web view keeps across recreation: the saved WebView state to restore instead of reloading. */
class WebViewState {
    var savedState: Bundle? = null
}
