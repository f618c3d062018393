package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import d2.o_2

/**
 * Holds its arguments so ShowRowWay can be passed around and invoked later as a composable lambda.
 */
class ContentCallback(
    val composition: o_2,
    val items: List<Any?>,
    val durationMs: Long,
    val content: @Composable () -> Unit,
    val onResult: (Any?) -> Unit
) : @Composable Function0<Unit> {

    @Composable
    override fun invoke() {
        ShowRowWay(this.composition, this.items, this.durationMs, this.content, this.onResult)
    }
}
