/*
 * Wraps a MutableState<Boolean> as a lambda that returns its current value on each call.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

private class BooleanStateInvoker(
    private val state: MutableState<Boolean>,
) : () -> Boolean {
    override fun invoke(): Boolean = state.value
}
