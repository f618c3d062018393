/*
 * Supplies a ViewGroup through getContainer, and a separate hide call.
 */
package app.deeplink4;

import android.view.ViewGroup;

public interface ContainerHolder {
    ViewGroup getContainer();

    void hide();
}
