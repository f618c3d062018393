/*
 * Formats a distance in meters as kilometres, with a comma and one decimal digit.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.map.Meter

internal val Meter.formattedKm: String
    get() {
        val splitList = (this.value.toDouble() / 1000).toString().split('.')
        val numbersBeforeDot: String = splitList[0]
        // Truncates rather than rounds: 1250 m gives "1.25", so the result is "1,2".
        val numbersAfterDot: String = splitList[1].take(1)
        return "$numbersBeforeDot,$numbersAfterDot"
    }
