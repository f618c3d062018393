/*
 * Painter-state callback that sets the shared flag to false whenever an image load enters the
 * Loading state.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function1

class ResetFlagAction(private val flagState: MutableState<Boolean>) : Function1<coil.compose.AsyncImagePainter.State.Loading, Unit> {
    override fun invoke(it: coil.compose.AsyncImagePainter.State.Loading) {
        flagState.value = false
    }
}
