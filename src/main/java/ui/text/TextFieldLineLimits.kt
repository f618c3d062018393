/*
 * Describes how many lines a text field may take: either the SingleLine singleton or a MultiLine
 * range bounded by a minimum and a maximum height in lines. Default is MultiLine from one line up
 * to Int.MAX_VALUE.
 */
package ui.text

interface TextFieldLineLimits {
    companion object {
        val Default: TextFieldLineLimits = MultiLine()

    }

    object SingleLine : TextFieldLineLimits {
        override fun toString(): String = "TextFieldLineLimits.SingleLine"
    }

    class MultiLine(

        val minHeightInLines: Int = 1,
        val maxHeightInLines: Int = Int.MAX_VALUE,
    ) : TextFieldLineLimits {
        init {
            // Rejects a minimum below 1 or above the maximum: MultiLine(3, 2) throws
            // IllegalArgumentException, while MultiLine(2, 2) is accepted.
            require(minHeightInLines in 1..maxHeightInLines) {
                "Expected 1 ≤ minHeightInLines ≤ maxHeightInLines, were $minHeightInLines, $maxHeightInLines"
            }
        }

        /**
         * Equality goes by both bounds, so two separately built MultiLine(1, 5) instances are
         * equal and hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null) return false
            if (this::class != other::class) return false

            other as MultiLine

            if (minHeightInLines != other.minHeightInLines) return false
            if (maxHeightInLines != other.maxHeightInLines) return false

            return true
        }

        override fun hashCode(): Int {
            var result = minHeightInLines
            result = 31 * result + maxHeightInLines
            return result
        }

        override fun toString(): String {
            return "MultiLine(minHeightInLines=$minHeightInLines, maxHeightInLines=$maxHeightInLines)"
        }


    }
}
