package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import h0.h

suspend fun w2.j0_2.stateCollectContinuation(
    scope: kotlinx.coroutines.CoroutineScope,
    aspectRatio: MutableState,
    isScrolling: MutableState,
    scrollControlInfo: State,
    scrollOffset: State,
    launchEffect: n0.y0_2
) {
    // Hands the captured scroll and zoom state to one handler, so they are read together.
    this.h(
        false,
        ZoomPanHandler(
            scope,
            aspectRatio,
            isScrolling,
            scrollControlInfo,
            scrollOffset,
            launchEffect
        )
    )
}
