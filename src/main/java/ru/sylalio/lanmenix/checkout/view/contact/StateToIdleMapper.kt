/*
 * Replaces any contact data state with the idle state and returns every other state unchanged.
 */
package ru.sylalio.lanmenix.checkout.view.contact

object StateToIdleMapper : (ContactState) -> ContactState {
    /**
     * For example, MissingNameState maps to ContactIdleState.
     */
    override fun invoke(state: ContactState): ContactState =
        if (state is ContactState.ContactDataState) ContactState.ContactIdleState
        else state
}
