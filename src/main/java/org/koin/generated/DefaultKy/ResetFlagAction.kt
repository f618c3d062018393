package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function1

class ResetFlagAction(private val flagState: MutableState<Boolean>) : Function1<f9.b_2.c_2.b_3, Unit> {
    /**
     * Clears the flag whatever value is passed.
     */
    override fun invoke(it: f9.b_2.c_2.b_3) {
        flagState.value = false
    }
}
