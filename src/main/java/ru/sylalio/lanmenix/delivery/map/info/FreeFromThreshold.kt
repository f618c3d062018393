/*
 * A free-from threshold as one of three cases, where only FreeFromMin carries a value, a Double
 * min.
 */
package ru.sylalio.lanmenix.delivery.map.info

sealed class FreeFromThreshold {

    object FreeFromAll : FreeFromThreshold()

    data class FreeFromMin(val min: Double) : FreeFromThreshold()

    object FreeFromNone : FreeFromThreshold()
}
