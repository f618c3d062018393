package cart.presenter;

import app.mvi.ScopedDelegate;

import flow.StateFlow;

import ui.toggle.RecipientIntent;

/**
 * Exposes the session as a StateFlow and takes a RecipientIntent through attach.
 */
public interface CartPricingContract extends ScopedDelegate {
    StateFlow getSession();

    void attach(RecipientIntent session);
}
