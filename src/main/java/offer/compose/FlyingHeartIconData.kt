/*
 * Holds the offsets, rotation and duration for one flying heart icon. The companion builds five
 * presets, each drawing random values from its own fixed ranges.
 */
package offer.compose

import kotlin.ranges.IntRange

internal data class FlyingHeartIconData(
    val xOffset: Float,
    val yOffset: Float,
    val rotation: Float,
    val duration: Int,
) {
    companion object {

        /**
         * Random values are drawn on every call, so each call returns a new list with different
         * values. Going down the list, the x ranges move from -60..-40 to 20..60 and the rotations
         * from negative to positive, so the hearts spread from left to right.
         */
        fun presets(): List<FlyingHeartIconData> {
            return listOf(
                createFlyingHeart(
                    xOffsetRange = (-60..-40),
                    yOffsetRange = (-50..-45),
                    rotationRange = (-30..-20)
                ),
                createFlyingHeart(
                    xOffsetRange = (-40..-20),
                    yOffsetRange = (-50..-40),
                    rotationRange = (-20..-10)
                ),
                createFlyingHeart(
                    xOffsetRange = (-35..0),
                    yOffsetRange = (-55..-40),
                    rotationRange = (-15..0)
                ),
                createFlyingHeart(
                    xOffsetRange = (-15..25),
                    yOffsetRange = (-55..-40),
                    rotationRange = (5..20)
                ),
                createFlyingHeart(
                    xOffsetRange = (20..60),
                    yOffsetRange = (-50..-40),
                    rotationRange = (10..30)
                ),
            )
        }

        /**
         * IntRange.random() includes both ends, so (-60..-40) can give -60 or -40. It throws on an
         * empty range. Duration is drawn from 600..800 for every preset.
         */
        private fun createFlyingHeart(
            xOffsetRange: IntRange,
            yOffsetRange: IntRange,
            rotationRange: IntRange
        ) = FlyingHeartIconData(
            xOffset = xOffsetRange.random().toFloat(),
            yOffset = yOffsetRange.random().toFloat(),
            rotation = rotationRange.random().toFloat(),
            duration = (600..800).random()
        )
    }
}
