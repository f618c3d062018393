/*
 * Abstract base implementing ScopedDelegate and PromoController, with onDismissed and getScope
 * forwarding straight to ScopedDelegate's default methods.
 */
package app.promo4;

import app.mvi.ScopedDelegate;

import kotlinx.coroutines.CoroutineScope;

public abstract class PromoBaseHost implements ScopedDelegate, PromoController {
    @Override
    public void onDismissed() {
        ScopedDelegate.super.onDismissed();
    }

    @Override
    public CoroutineScope getScope() {
        return ScopedDelegate.super.getScope();
    }
}
