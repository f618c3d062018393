/*
 * Calls the optional action with the stored card and a copy of the card item. The copy's
 * isIconTint is read from the state holder at call time.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

internal class StatefulCallback(
    private val action: ((ELKInfoCardLong, CardItem?) -> Unit)?,
    private val param: ELKInfoCardLong,
    private val stateSource: CardItem?,
    private val stateHolder: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Nothing happens when action is null, and a null card item is passed on as null.
        action?.invoke(
            param,
            stateSource?.let { it.copy(isIconTint = stateHolder.value) },
        )
    }
}
