package size

/**
 * Both sides go through requirePixels before becoming Pixels dimensions.
 */
fun create(width: Int, height: Int): Size = Size(Dimension.Pixels(requirePixels(width)), Dimension.Pixels(requirePixels(height)))

fun Size.isOriginal(): Boolean = this == Size.ORIGINAL
