/*
 * Compose state callback that sets the held MutableState to true on every Changed event and
 * ignores the event's contents.
 */
package org.koin.generated.DefaultKy

import state.StateChange

internal class SetTrueOnChangeAction internal constructor (private val state:androidx.compose.runtime.MutableState<Boolean>) :
    (StateChange.Event.Changed) -> Unit {
    override fun invoke(it:StateChange.Event.Changed) {
        state.value = true;
    }
}
