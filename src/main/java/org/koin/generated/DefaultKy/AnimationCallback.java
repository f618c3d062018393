/*
 * Handles the end of the button's drawable animation. If the button is neither loading nor
 * connected, its text is refreshed; otherwise the button's animationRunnable is posted to the
 * button's handler.
 */
package org.koin.generated.DefaultKy;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import sid.sdk.auth.view.SIDButton;

public final class AnimationCallback extends androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback {

    public final SIDButton button;

    public AnimationCallback(SIDButton button) {
        this.button = button;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        SIDButton sidButton = this.button;
        if (!sidButton.loading && !sidButton.serviceConnection.connected) {
            sidButton.refreshText();
            return;
        }
        // getHandler returns null for a view that is not attached to a window, and then nothing is
        // posted.
        Handler handler = sidButton.getHandler();
        if (handler != null) {
            handler.post(this.button.animationRunnable);
        }
    }
}
