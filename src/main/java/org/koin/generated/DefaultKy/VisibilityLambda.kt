/*
 * Image-load success callback that sets the shared visibility state to true; it never sets false.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

class VisibilityLambda(
    val visibleState: MutableState<Boolean>,
) : (coil.compose.AsyncImagePainter.State.Success) -> Unit {

    override fun invoke(it: coil.compose.AsyncImagePainter.State.Success) {
        visibleState.value = true
    }
}
