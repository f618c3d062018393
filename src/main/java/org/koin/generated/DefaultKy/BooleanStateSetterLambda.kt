/*
 * A (Boolean) -> Unit callback: each call first hands the source's current value to sink, then
 * stores the new Boolean in state.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.f2_2
import valuesource.ValueSource

internal class BooleanStateSetterLambda(
    private val source: ValueSource,
    private val sink: f2_2,
    private val state: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        sink.f(source.currentValue())
        state.value = it
    }
}
