/*
 * Binds the app set ID lookup of BaseAppSetIdProbe to the AppSetIdScopeApp key, passing the
 * context and holder through unchanged.
 */
package app.device;

import android.content.Context;

import app.core.SignalKey;
import app.signal.ContextHolder2;

/**
 * returns the Application Set Id
 */
class AppSetIdProbe extends BaseAppSetIdProbe {

    AppSetIdProbe(Context context, ContextHolder2 contextHolder2) {
        super(SignalKey.AppSetIdScopeApp, context, contextHolder2);
    }
}
