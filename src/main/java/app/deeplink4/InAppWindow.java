/*
 * A window contract with a visibility flag and with start and stop hooks that take an Activity.
 */
package app.deeplink4;

import android.app.Activity;

public interface InAppWindow {
    boolean isVisible();

    void onStartWindow(Activity activity);

    void onStopWindow(Activity activity);

    void setVisible(boolean visible);
}
