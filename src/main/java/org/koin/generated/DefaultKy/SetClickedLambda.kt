/*
 * On a Coil painter success state, sets clicked to true and then calls onClick if present; the
 * state value itself is unused.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

public class SetClickedLambda(
    public val onClick: (() -> Unit)?,
    public val clicked: MutableState<Boolean>,
) : Lambda<Unit>(1), (coil.compose.AsyncImagePainter.State.Success) -> Unit {

    override fun invoke(it: coil.compose.AsyncImagePainter.State.Success) {
        clicked.value = true
        onClick?.invoke()
    }
}
