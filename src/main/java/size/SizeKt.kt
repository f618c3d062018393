/*
 * create passes each side through requirePositive into pixel dimensions; isOriginal compares
 * against ORIGINAL.
 */
package size

fun create(width: Int, height: Int): Size = Size(Dimension.Pixels.of(Dimension.Pixels.requirePositive(width)), Dimension.Pixels.of(Dimension.Pixels.requirePositive(height)))

fun Size.isOriginal(): Boolean = this == Size.ORIGINAL
