/*
 * Adds and removes a BackPressHandler through whichever back dispatcher is present, and prefers
 * the BackDispatcher over the androidx OnBackPressedDispatcher. The constructor requires at least
 * one of the two. addCallback and removeCallback branch on the same null check, so a handler is
 * always removed through the path that added it.
 */
package backpress;

import androidx.activity.OnBackPressedDispatcher;

import app.belverix.BackDispatcher;

public final class BackCallbackRegistrar {
    private final BackDispatcher componentDispatcher;
    private final OnBackPressedDispatcher onBackDispatcher;

    public BackCallbackRegistrar(BackDispatcher componentDispatcher, OnBackPressedDispatcher onBackDispatcher) {
        this.componentDispatcher = componentDispatcher;
        this.onBackDispatcher = onBackDispatcher;
        // The expression takes componentDispatcher when it is non-null and onBackDispatcher
        // otherwise, so it is null only when both are null.
        if ((componentDispatcher == null ? onBackDispatcher : componentDispatcher) == null) {
            throw new IllegalArgumentException("At least one dispatcher (NavigationEventDispatcher or OnBackPressedDispatcher) must be non-null.");
        }
    }


    public final void addCallback(BackPressHandler handler) {
        if (this.componentDispatcher != null) {
            this.componentDispatcher.addCallback(handler.getDispatcherCallback(), 0);
        } else {
            OnBackPressedDispatcher onBackPressedDispatcher = this.onBackDispatcher;
            if (onBackPressedDispatcher == null) {
                // This cannot happen: the fields are final, and the constructor rejects the case
                // where both are null.
                throw new IllegalStateException("Unreachable");
            }
            onBackPressedDispatcher.addCallback(handler.getOnBackCallback());
        }
    }

    public final void removeCallback(BackPressHandler handler) {
        if (this.componentDispatcher != null) {
            // The callback removes itself, so the dispatcher is not needed here.
            handler.getDispatcherCallback().remove();
            return;
        }
        OnBackPressedDispatcher onBackPressedDispatcher = this.onBackDispatcher;
        if (onBackPressedDispatcher == null) {
            throw new IllegalStateException("Unreachable");
        }
        handler.getOnBackCallback().remove();
    }
}
