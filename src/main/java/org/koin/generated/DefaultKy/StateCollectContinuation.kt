package org.koin.generated.DefaultKy

import androidx.compose.runtime.h2_2
import androidx.compose.runtime.o5_2
import h0.h

suspend fun w2.j0_2.stateCollectContinuation(
    scope: aq.o0_2,
    aspectRatio: h2_2,
    isScrolling: h2_2,
    scrollControlInfo: o5_2,
    scrollOffset: o5_2,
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
