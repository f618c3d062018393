/*
 * A scoped delegate that exposes a StateFlow of ToggleState and an attach method taking a
 * RecipientIntent.
 */
package cart.presenter;

import app.mvi.ScopedDelegate;

import kotlinx.coroutines.flow.StateFlow;

import ui.toggle.RecipientIntent;
import ui.toggle.ToggleState;

public interface CartPricingContract extends ScopedDelegate {
    StateFlow<ToggleState> getSession();

    void attach(RecipientIntent session);
}
