/*
 * Rounds a value to the nearest multiple of factor, e.g. 7.3 by 0.5 gives 7.5.
 */
package platform.mobile.clickstream.utils

import kotlin.math.round

internal fun Double.roundTo(factor: Double): Double = round(this / factor) * factor

internal fun Long.roundTo(factor: Double): Long = this.toDouble().roundTo(factor).toLong()
