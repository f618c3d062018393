/*
 * Works as a click handler: it ignores the click event and sets the held boolean state to true.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import f9.event.click.ClickEvent

class SetTrueAction(private val state: MutableState<Boolean>) : (ClickEvent) -> Unit {
    override fun invoke(it: ClickEvent) {
        state.value = true
    }
}
