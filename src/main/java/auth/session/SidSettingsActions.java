/*
 * Single-method contract that receives an Android Intent to handle.
 */
package auth.session;

import android.content.Intent;

public interface SidSettingsActions {
    void handleIntent(Intent intent);
}
