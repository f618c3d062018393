/*
 * On a successful Coil image load, sets the flag state to true. The success state is ignored, and
 * nothing here resets the flag.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

class SetFlagTrueAction(@JvmField val flag: MutableState<Boolean>) : (coil.compose.AsyncImagePainter.State.Success) -> Unit {

    override fun invoke(it: coil.compose.AsyncImagePainter.State.Success) {
        flag.value = true
    }
}
