/*
 * Returns the string state's current value on each call, so later writes are reflected.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

internal class StringStateGetter(
    private val state: MutableState<String>,
) : () -> String {
    override fun invoke(): String {
        return state.value
    }
}
