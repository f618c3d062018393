/*
 * Base class for a back handler that exposes the same four events (started, progressed, pressed,
 * cancelled) through two wrappers: an androidx OnBackPressedCallback and a NavigationCallback
 * bound to the given NavigationOwner. Both wrappers forward to the overridable methods of this
 * class, so a subclass writes onBackPressed once, overrides the other three if it needs them, and
 * works under either dispatcher. BackCallbackRegistrar chooses which wrapper to register. The
 * enabled state is kept in both wrappers together: setCallbackEnabled writes both, and
 * isCallbackEnabled is true only when both are enabled.
 */
package backpress;

import androidx.activity.BackEventCompat;
import androidx.activity.OnBackPressedCallback;

import app.belverix.NavigationCallback;
import app.belverix.NavigationEvent;
import app.belverix.NavigationOwner;

public abstract class BackPressHandler {
    private final NavigationCallback backCallbackOwner;
    private final NavigationOwner dispatcherCallback;
    private final OnBackPressedCallback onBackCallback;


    public BackPressHandler(NavigationOwner componentDispatcher) {
        this.dispatcherCallback = componentDispatcher;
        // Created disabled, so no back events arrive until setCallbackEnabled(true) is called.
        this.onBackCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackCancelled() {
                onBackCancelled();
            }

            @Override
            public void handleOnBackPressed() {
                onBackPressed();
            }

            @Override
            public void handleOnBackProgressed(BackEventCompat backEvent) {
                onBackProgressed(backEvent);
            }

            @Override
            public void handleOnBackStarted(BackEventCompat backEvent) {
                onBackStarted(backEvent);
            }
        };
        // Also created disabled, which keeps it in step with the androidx callback.
        this.backCallbackOwner = new NavigationCallback(componentDispatcher, false) {
            @Override
            protected void onBackCancelled() {
                BackPressHandler.this.onBackCancelled();
            }

            @Override
            protected void onBackPressed() {
                BackPressHandler.this.onBackPressed();
            }

            @Override
            protected void onBackProgressed(NavigationEvent backEvent) {
                // The event is converted to BackEventCompat, so subclasses see one event type
                // whichever wrapper delivers it.
                BackPressHandler.this.onBackProgressed(backEvent.toBackEventCompat());
            }

            @Override
            protected void onBackStarted(NavigationEvent backEvent) {
                BackPressHandler.this.onBackStarted(backEvent.toBackEventCompat());
            }
        };
    }


    /**
     * Returns the NavigationCallback wrapper, not the NavigationOwner that was passed to the
     * constructor.
     */
    public final NavigationCallback getDispatcherCallback() {
        return this.backCallbackOwner;
    }

    public final OnBackPressedCallback getOnBackCallback() {
        return this.onBackCallback;
    }

    public boolean isCallbackEnabled() {
        return this.onBackCallback.isEnabled() && this.backCallbackOwner.isEnabled();
    }


    public void onBackCancelled() {
    }

    /**
     * Called from either wrapper when a back press completes.
     */
    public abstract void onBackPressed();

    public void onBackProgressed(BackEventCompat backEvent) {
    }

    public void onBackStarted(BackEventCompat backEvent) {
    }

    public void setCallbackEnabled(boolean value) {
        this.onBackCallback.setEnabled(value);
        this.backCallbackOwner.setEnabled(value);
    }
}
