/*
 * Scoped delegate contract with one method taking an AddressUiModel to register.
 */
package app.callbacks;

import address.AddressUiModel;

import app.mvi.ScopedDelegate;

public interface CallbackRegistrar extends ScopedDelegate {
    void registerCallback(AddressUiModel addressUiModel);
}
