/*
 * Listens for transform gestures on the pointer input and passes each one to a ZoomPanHandler
 * built from the scale, offset, X and Y limits, list state and coroutine scope.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.stateCollectContinuation(
    scope: kotlinx.coroutines.CoroutineScope,
    scale: MutableState<Float>,
    offset: MutableState<Offset>,
    limitX: State<Float>,
    limitY: State<Float>,
    listState: LazyListState
) {
    // false turns off panZoomLock, so rotation is reported together with pan and zoom.
    this.detectTransformGestures(
        false,
        ZoomPanHandler(
            scope,
            scale,
            offset,
            limitX,
            limitY,
            listState
        )
    )
}
