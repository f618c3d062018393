package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

public class SetClickedLambda(
    public val onClick: (() -> Unit)?,
    public val clicked: MutableState<Boolean>,
) : Lambda<Unit>(1), (f9.b_2.c_2.d_2) -> Unit {

    /**
     * clicked is set before onClick runs, so it is already true when the callback reads it; a null
     * onClick still marks the click.
     */
    override fun invoke(it: f9.b_2.c_2.d_2) {
        clicked.value = true
        onClick?.invoke()
    }
}
