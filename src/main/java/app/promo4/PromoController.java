package app.promo4;

import android.app.Activity;

import dq.g_2;

public interface PromoController {
    /**
     * Attaches the controller to an activity; dismiss and state act on that binding.
     */
    void bind(Activity activity);

    void dismiss();

    g_2 getState();
}
