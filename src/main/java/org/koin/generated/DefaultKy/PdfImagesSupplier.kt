/*
 * Gives the current page images from a screen state, read fresh on each call.
 */
package org.koin.generated.DefaultKy

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class PdfImagesSupplier(
    imagesHolder: MutableState<PdfScreenState>,
) : () -> List<Bitmap> {
    /**
     * Kept as read-only State, so this supplier can read the images but never replace the state.
     */
    private val imagesHolder: State<PdfScreenState> = imagesHolder

    override fun invoke(): List<Bitmap> = imagesHolder.value.images
}
