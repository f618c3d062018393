/*
 * Returns the Boolean state's current value on each call, so callers see the latest write rather
 * than a copy taken at construction.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

internal class BooleanStateGetter(
    private val state: MutableState<Boolean>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return state.value
    }
}
