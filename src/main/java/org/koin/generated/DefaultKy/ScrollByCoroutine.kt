package org.koin.generated.DefaultKy

import layout.y0_2

internal class ScrollByCoroutine(
    private val scrollState: y0_2,
    private val delta: Float,
) {
    suspend fun scroll() {
        // Delta is negated, so a positive value scrolls in the opposite direction.
        h0.h2_2.b(scrollState, -delta)
    }
}
