/*
 * Wraps a ShowPDF call for Compose, keeping the modifier, bitmap supplier, URL and vertical
 * arrangement as fields and composing ShowPDF with them whenever invoked.
 */
package org.koin.generated.DefaultKy

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

class ButtonContentLambda(
    val modifier: Modifier,
    val imagesSupplier: () -> List<Bitmap>,
    val url: String,
    val verticalArrangement: Arrangement.Vertical,
    val changedBits: Int,
    val defaultBits: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        val content: @Composable () -> Unit = { ShowPDF(modifier, imagesSupplier, url, verticalArrangement) }
        // The incoming p2 is dropped, and only changedBits with bit 0 forced on reaches the
        // composable.
        composableLambdaInstance(0, false, content).invoke(p1, changedBits or 1)
    }
}
