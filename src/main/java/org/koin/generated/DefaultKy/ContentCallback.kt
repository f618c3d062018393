/*
 * Wraps a ShowRowWay call as a composable lambda, binding a modifier, a nullable item list, a
 * color and two callbacks so the call can be passed on and run later.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import sid.sdk.ui.models.root.ELKData

class ContentCallback(
    val composition: Modifier,
    val items: List<ELKData>?,
    val durationMs: Color,
    val content: (ELKData, CardItem?) -> Unit,
    val onResult: (Boolean) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ShowRowWay(this.composition, this.items, this.durationMs, this.content, this.onResult)
    }
}
