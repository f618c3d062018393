/*
 * Returns half the span of gaps between the counted items: 5 items with spacing 8 give (5 - 1) * 8
 * / 2 = 16.
 */
package org.koin.generated.DefaultKy

class SpacingCalculator(
    @JvmField val spacing: Float,
    @JvmField val state: androidx.compose.runtime.MutableState
) : kotlin.jvm.internal.t_2(0), () -> Float {

    override fun invoke(): Float {
        return (IndicatorSpacing.itemCount(state) - 1) * spacing / 2
    }
}
