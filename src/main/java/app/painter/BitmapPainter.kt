package app.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

/**
 * Construct a new [BitmapPainter].
 *
 * @param image The [ImageBitmap] to draw.
 * @param srcOffset Optional position of the sub-rectangle of the image to draw, in pixels. Defaults to
 * draw the whole image at [IntOffset.Zero].
 * @param srcSize Optional size of the sub-rectangle of the image to draw, in pixels. Defaults to
 * the size of the whole [image].
 */
class BitmapPainter(
    private val image: ImageBitmap,
    private val srcOffset: IntOffset = IntOffset.Zero,
    private val srcSize: IntSize = IntSize(image.width, image.height)
) : ComposeFlags() {

    private var alpha: Float = 1.0f
    private var colorFilter: ColorFilter? = null
    private var filterQuality: FilterQuality = FilterQuality.Low

    /**
     * Checked at construction: require throws IllegalArgumentException on a negative offset or
     * size, or a size larger than the image.
     */
    private val size = validateSize(srcOffset, srcSize)

    /**
     * Returning true keeps the base class from making a layer; alpha is passed straight to
     * drawImage.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    /**
     * Same as alpha: the filter goes to drawImage, never through a layer.
     */
    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    private fun validateSize(srcOffset: IntOffset, srcSize: IntSize): IntSize {
        require(
            srcOffset.x >= 0 &&
                    srcOffset.y >= 0 &&
                    srcSize.width >= 0 &&
                    srcSize.height >= 0 &&
                    srcSize.width <= image.width &&
                    srcSize.height <= image.height
        )
        return srcSize
    }

    /**
     * Alpha and color filter are left out because they change with every draw; filterQuality is
     * included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (filterQuality != other.filterQuality) return false

        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    override fun getIntrinsicSize(): Size = size.toSize()

    override fun DrawScope.onDraw() {
        // Rounds the draw area to whole pixels, e.g. 10.5 x 3.4 gives 11 x 3.
        val targetSize = IntSize(Math.round(this.size.width), Math.round(this.size.height))
        drawImage(
            image = image,
            srcOffset = srcOffset,
            srcSize = srcSize,
            dstSize = targetSize,
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality
        )
    }

    /**
     * Update the filter quality to be used when scaling the source image
     * of the painter
     */
    @Suppress("unused")
    fun setFilterQuality(value: FilterQuality) {
        // filterQuality is part of equals and hashCode, so changing it alters equality for an
        // instance already stored in a hashed collection.
        filterQuality = value
    }

    override fun toString(): String {
        return "BitmapPainter(" +
                "image=$image, " +
                "srcOffset=$srcOffset, " +
                "srcSize=$srcSize, " +
                "filterQuality=$filterQuality" +
                ")"
    }
}
