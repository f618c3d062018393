/*
 * Returns half the spacing times how far getScale exceeds 1; for example, scale 1.2 with spacing
 * 10 gives 1.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

internal class ItemSpacingOffset(
    private val spacing: Float,
    private val state: MutableState<Float>,
) : () -> Float {
    override fun invoke(): Float = (getScale(state) - 1) * spacing / 2
}
