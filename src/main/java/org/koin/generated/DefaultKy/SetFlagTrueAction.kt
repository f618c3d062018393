package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

class SetFlagTrueAction(@JvmField val flag: MutableState<Boolean>) : (f9.b_2.c_2.d_2) -> Unit {

    override fun invoke(it: f9.b_2.c_2.d_2) {
        // Sets the flag whatever argument arrives; recomposition of readers follows from
        // MutableState.
        flag.value = true
    }
}
