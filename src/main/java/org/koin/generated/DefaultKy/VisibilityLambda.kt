package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

class VisibilityLambda(
    val visibleState: MutableState<Boolean>,
) : (f9.b_2.c_2.d_2) -> Unit {

    /**
     * The argument is ignored; any event only ever sets visible to true, never false.
     */
    override fun invoke(it: f9.b_2.c_2.d_2) {
        visibleState.value = true
    }
}
