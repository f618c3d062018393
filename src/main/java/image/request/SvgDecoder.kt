/*
 * Renders an SVG stream into a bitmap sized for the request. The document's size comes from its
 * viewBox or its declared width and height. measureSize turns the request into a target size, and
 * ScaleCalculator fits the document to that target. The document is then given a viewBox and 100%
 * dimensions so drawing fills the bitmap. Factory builds a decoder only for data it recognises as
 * SVG.
 */
package image.request

import android.graphics.Canvas
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.toDrawable
import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG
import image.fetch.SourceResult
import kotlin.math.roundToInt
import kotlinx.coroutines.runInterruptible
import loader.ImageLoader
import options.Options
import options.css
import size.Scale
import size.isOriginal
import util.ensureNotHardware
import util.resolveScaleFactor

class SvgDecoder(
    private val source: CellRecord,
    private val options: Options,
    val useViewBounds: Boolean,
) : Fetcher {

    /**
     * runInterruptible runs the blocking parse and render so that coroutine cancellation can
     * interrupt them.
     */
    override suspend fun fetch(): FetchResult = runInterruptible {
        val svg = source.source().use { SVG.getFromInputStream(it.inputStream()) }

        val viewBox = svg.documentViewBox
        val svgWidth: Float
        val svgHeight: Float
        when {
            // With useViewBounds set, a present viewBox takes priority over the declared document
            // size.
            useViewBounds && viewBox != null -> {
                svgWidth = viewBox.width()
                svgHeight = viewBox.height()
            }
            else -> {
                svgWidth = svg.documentWidth
                svgHeight = svg.documentHeight
            }
        }

        // Fit the SVG's intrinsic size (or viewBox) to the target request size,
        // then derive the final integer pixel dimensions via the configured Scale.
        val (dstWidth, dstHeight) = measureSize(svgWidth, svgHeight, options.scale)

        val size: Pair<Int, Int>
        if (svgWidth > 0 && svgHeight > 0) {
            val scale = ScaleCalculator.computeScaleFloat(
                srcWidth = svgWidth,
                srcHeight = svgHeight,
                dstWidth = dstWidth,
                dstHeight = dstHeight,
                scale = options.scale
            )
            // For example, a 100x50 document with a computed scale of 2 gives 200x100. toInt
            // truncates any fraction.
            size = (scale * svgWidth).toInt() to (scale * svgHeight).toInt()
        } else {
            // If the document has no positive size, the target size is rounded and used directly.
            size = dstWidth.roundToInt() to dstHeight.roundToInt()
        }

        // Without a viewBox, the 100% sizing below would not scale the content. A viewBox covering
        // the intrinsic size maps it onto the whole bitmap.
        if (viewBox == null && svgWidth > 0 && svgHeight > 0) {
            svg.setDocumentViewBox(0f, 0f, svgWidth, svgHeight)
        }
        // Let the document fill the whole bitmap.
        svg.setDocumentWidth("100%")
        svg.setDocumentHeight("100%")

        // Canvas cannot draw into a hardware bitmap, so the config is forced to a software one.
        val safeConfig = options.config.ensureNotHardware()
        val bitmap = createBitmap(size.first, size.second, safeConfig)

        // CSS is applied only when the request parameters provide it. Otherwise the options are
        // null and the render uses the defaults.
        val svgOptions = options.parameters.css()?.let { RenderOptions().css(it) }
        svg.renderToCanvas(Canvas(bitmap), svgOptions)

        FetchResult(
            drawable = bitmap.toDrawable(options.context.resources),
            isSampled = true,
        )
    }

    private fun measureSize(
        srcWidth: Float,
        srcHeight: Float,
        scale: Scale,
    ): Pair<Float, Float> {
        val dstSize = options.size

        // If the requested size is the original one, fall back to the image's intrinsic size
        // (or 512 px where the image has none).
        if (dstSize.isOriginal) {
            // Each missing side falls back on its own. A document 300 wide with no height becomes
            // 300x512.
            return (if (srcWidth > 0) srcWidth else 512f) to
                (if (srcHeight > 0) srcHeight else 512f)
        }

        val dstWidth = dstSize.width.resolveScaleFactor(scale)
        val dstHeight = dstSize.height.resolveScaleFactor(scale)
        return dstWidth to dstHeight
    }

    class Factory(
        private val useViewBounds: Boolean = true,
    ) : Fetcher.Factory {

        override fun create(
            data: SourceResult,
            options: Options,
            imageLoader: ImageLoader,
        ): Fetcher? {
            if (!isSvg(data)) {
                return null
            }
            return SvgDecoder(data.source, options, useViewBounds)
        }

        private fun isSvg(result: SourceResult): Boolean {
            // The MIME type is checked first, and the content is inspected only when that does not
            // match.
            return result.mimeType == "image/svg+xml" || ScaleCalculator.isSvg(result.source.source())
        }

        /**
         * Factories compare equal when they share the useViewBounds flag.
         */
        override fun equals(other: Any?) = other is Factory && useViewBounds == other.useViewBounds
        override fun hashCode() = useViewBounds.hashCode()
    }

    companion object
}
