/*
 * Turns every page of a PDF file into a screen-wide bitmap and returns them in page order. An
 * instance-wide mutex lets only one page render at a time, even across calls that share the
 * renderer.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import java.io.File
import kotlin.coroutines.coroutineContext
import kotlin.math.sqrt
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class PdfPageRenderer {
    /**
     * Shared by all calls on this instance, so their page renders take turns.
     */
    private val mutex = Mutex()

    suspend fun renderPdfPages(file: File): List<Bitmap> {
        val images = mutableListOf<Bitmap>()
        // The context is resolved only on first use inside this call.
        val context: Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ContextResolver3() }
        val screenWidth = context.resources.displayMetrics.widthPixels
        // Every rendered page stays in memory, so pages are rendered at the screen width.
        val targetWidth = screenWidth
        // Height is width times √2, the A-series page ratio; a 1080 px screen gives 1080 × 1527
        // bitmaps.
        val targetHeight = (targetWidth * sqrt(2f)).toInt()
        // Any failure to open the file or read the page count is swallowed, so the caller gets the
        // pages done so far, or an empty list.
        runCatching {
            val renderer =
                PdfRenderer(
                    ParcelFileDescriptor.open(
                        file,
                        ParcelFileDescriptor.MODE_READ_ONLY
                    )
                )
            try {
            // Every page index gets a bitmap allocated. A page is only added if rendering
            // succeeds.
            for (i in 0 until renderer.pageCount) {
                val bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
                // Pages are rendered one at a time; cancelled callers skip rendering
                mutex.withLock {
                    // Once the coroutine is cancelled, the remaining pages are not rendered or
                    // added, and their bitmaps are dropped.
                    if (coroutineContext.isActive) {
                        // A page that fails to render is skipped and later pages still render, so
                        // list positions may not match page numbers.
                        runCatching {
                            val page = renderer.openPage(i)
                            try {
                            // White fill first, so areas the page leaves unpainted are white
                            // rather than transparent.
                            Canvas(bitmap).drawColor(Color.White.toArgb())
                            page.render(
                                bitmap,
                                null,
                                null,
                                PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                            )
                            images.add(bitmap)
                            } finally {
                                // PdfRenderer allows only one open page at a time, so each page is
                                // closed before the next is opened.
                                page.close()
                            }
                        }
                    }
                }
            }
            } finally {
                renderer.close()
            }
        }
        return images
    }
}
