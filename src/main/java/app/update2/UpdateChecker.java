/*
 * Exposes an update check that takes an optional Activity, together with clear and dismiss actions
 * and a StateFlow of install progress that observers collect.
 */
package app.update2;

import android.app.Activity;

import app.promo4.InstallProgressState;
import kotlinx.coroutines.flow.StateFlow;

public interface UpdateChecker {
    void checkUpdates(Activity activity);

    void clear();

    void dismiss();

    StateFlow<InstallProgressState> getState();

    /**
     * When bit 0 of i is set, the Activity was omitted and null is passed instead.
     */
    static void checkUpdates$default(UpdateChecker updateChecker, Activity activity, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkUpdates");
        }
        if ((i & 1) != 0) {
            activity = null;
        }
        updateChecker.checkUpdates(activity);
    }
}
