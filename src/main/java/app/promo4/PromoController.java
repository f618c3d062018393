/*
 * Lets a caller bind an Activity, dismiss, and observe install progress as wrapped events through
 * a StateFlow.
 */
package app.promo4;

import android.app.Activity;

import events.EventWrapper;
import kotlinx.coroutines.flow.StateFlow;

public interface PromoController {
    void bind(Activity activity);

    void dismiss();

    StateFlow<EventWrapper<InstallProgressState>> getState();
}
