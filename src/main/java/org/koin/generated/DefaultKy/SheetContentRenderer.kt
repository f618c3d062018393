/*
 * Stores every argument of one AsyncImageWithCache call so it can be replayed through the
 * (Composer, Int) -> Unit interface. Each invoke rebuilds the call from the same stored fields.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImagePainter

// Restart lambda that calls AsyncImageWithCache again with the captured arguments.
class SheetContentRenderer(
    val model: String,
    val contentDescription: String,
    val modifier: Modifier,
    val placeholder: Painter?,
    val error: Painter?,
    val fallback: Painter?,
    val onLoading: ((AsyncImagePainter.State.Loading) -> Unit)?,
    val onSuccess: ((AsyncImagePainter.State.Success) -> Unit)?,
    val onError: ((AsyncImagePainter.State.Error) -> Unit)?,
    val alignment: Alignment,
    val contentScale: ContentScale,
    val alpha: Float,
    val colorFilter: ColorFilter?,
    val filterQuality: FilterQuality,
    val flagsB: Int,
    val flagsC: Int,
    val flagsD: Int
) : (Composer, Int) -> Unit {
    /**
     * Bit 1 is forced into the first change mask so the restarted call recomposes its content.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Arguments are passed positionally in constructor order, so reordering fields must keep
        // the order AsyncImageWithCache expects.
        val call: @Composable () -> Unit = {
            AsyncImageWithCache(
                model,
                contentDescription,
                modifier,
                placeholder,
                error,
                fallback,
                onLoading,
                onSuccess,
                onError,
                alignment,
                contentScale,
                alpha,
                colorFilter,
                filterQuality,
            )
        }
        // The lambda is wrapped with key 0 and called with the mask flagsB or 1. For example,
        // flagsB 6 becomes 7 and 7 stays 7. The caller's changed value plays no part.
        composableLambdaInstance(0, false, call).invoke(composer, flagsB or 1)
    }
}
