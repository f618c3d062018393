/*
 * Memory policy that flags an image as large only when both of its sides exceed a 100-pixel limit.
 */
package app.image2

import size.Dimension
import size.Size2

internal class LargeImagePolicy(
    logger: Logger?,
) : MemoryPolicy {

    override val isSupported: Boolean
        get() = BitmapSupport.supports(null)

    /**
     * A non-pixel side counts as unbounded; 150x80 pixels is not large, while 150x150 is.
     */
    override fun isLargeDimensions(size: size.Size2): Boolean {
        return ((size.width as? Dimension.Pixels)?.px ?: Integer.MAX_VALUE) > MAX_SIZE &&
            ((size.height as? Dimension.Pixels)?.px ?: Integer.MAX_VALUE) > MAX_SIZE
    }

    companion object {
        private const val MAX_SIZE = 100
    }
}
