package ru.alneria.sdk.coordinates

/** Direction in degrees clockwise from north. */
data class Bearing(val value: Double = 0.0) {
    constructor(value: Float) : this(value.toDouble())
}
