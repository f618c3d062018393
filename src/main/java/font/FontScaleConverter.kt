package font

import androidx.compose.ui.unit.fontscaling.FontScaleConverter as ScaleConverter
import androidx.compose.ui.unit.fontscaling.MathUtils
import kotlin.math.abs
import kotlin.math.sign

/**
 * A [ScaleConverter] that maps between two scales by interpolating between anchor points.
 *
 *
 * The constructor takes two float arrays, which represent the `x` and `y` axes,
 * respectively, of each point in our mapping. The input array is searched with a binary search,
 * so it is the callers' responsibility to ensure that it is monotonically increasing. A value
 * equivalent to one of the knots will be mapped to its corresponding output value, a value below
 * the first knot is interpolated from zero, and a value greater than the maximum input value will
 * map to the same proportion as the maximum input and output values. Negative values are mapped
 * by their magnitude and keep their sign.
 */
class FontScaleConverter(private val fromSpValues: FloatArray, private val toDpValues: FloatArray) : ScaleConverter {
    /**
     * Both arrays must be the same non-empty length, so every knot index in one is valid in the
     * other.
     */
    init {
        require(!(fromSpValues.size != toDpValues.size || fromSpValues.size == 0)) { "Array lengths must match and be nonzero" }
    }

    override fun convertDpToSp(linearDp: Float): Float {
        // The same knots are used in reverse: dp values become the search axis and sp values the
        // result.
        return interpolate(linearDp, toDpValues, fromSpValues)
    }

    override fun convertSpToDp(linearSp: Float): Float {
        return interpolate(linearSp, fromSpValues, toDpValues)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        if (other !is FontScaleConverter) {
            return false
        }
        return fromSpValues.contentEquals(other.fromSpValues) && toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int {
        // Uses array contents, not identity, so it stays consistent with equals.
        return 31 * fromSpValues.contentHashCode() + toDpValues.contentHashCode()
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
                "fromSpValues=" + fromSpValues.contentToString() +
                ", toDpValues=" + toDpValues.contentToString() +
                '}'
    }

    companion object {
        /**
         * The number of anchors used to represent our mappings.
         */
        const val VALUE_COUNT: Int = 8

        /**
         * Interpolates between the `x` and `y` datapoints.
         *
         * @param pointToCompute the desired `x` value to compute from
         * @param xValues values to search for the slice containing the point
         * @param yValues values to interpolate between
         */
        private fun interpolate(pointToCompute: Float, xValues: FloatArray, yValues: FloatArray): Float {
            val abs = abs(pointToCompute)
            val signum = sign(pointToCompute)
            // Searches on the magnitude only; the sign is reapplied at the end, so -12 maps to
            // minus the result for 12.
            var index = xValues.binarySearch(abs)
            if (index >= 0) {
                return signum * yValues[index]
            } else {
                // +1 so that -index is the insertion index (i.e., the slice upper-bound)
                index = index + 1
            }
            val floor: Float
            val ceiling: Float
            val floorX: Float
            val ceilingX: Float

            // We've fallen past the largest value we have a mapping for
            if (-index - 1 >= xValues.size - 1) {
                val halfSize = xValues[xValues.size - 1]
                val maxSize = yValues[yValues.size - 1]
                // Avoid division by zero
                return if (halfSize == 0f) {
                    // A last knot of zero would divide by zero, so zero is returned instead.
                    abs(0f)
                } else {
                    // Uses the signed input, so negatives keep their sign without multiplying by
                    // signum.
                    pointToCompute * (maxSize / halfSize)
                }
            }

            // We've fallen below the smallest value we have a mapping for
            if (-index - 1 == -1) {
                floor = 0f
                ceiling = xValues[0]
                floorX = 0f
                ceilingX = yValues[0]
            } else {
                // The value lies strictly between knots at insertion index minus one and insertion
                // index.
                floor = xValues[-index - 1]
                ceiling = xValues[-index]
                floorX = yValues[-index - 1]
                ceilingX = yValues[-index]
            }
            // Only the magnitude is interpolated; the sign is reapplied here.
            return signum * MathUtils.constrainedMap(floorX, ceilingX, floor, ceiling, abs)
        }
    }
}
