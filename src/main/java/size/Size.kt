/*
 * Pairs a width and a height; ORIGINAL marks both sides as undefined.
 */
package size

data class Size(val width: Dimension, val height: Dimension) {

    companion object {

        val ORIGINAL = Size(Dimension.UndefinedDimension.INSTANCE, Dimension.UndefinedDimension.INSTANCE)
    }
}
