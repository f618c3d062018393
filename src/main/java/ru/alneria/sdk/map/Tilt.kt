package ru.alneria.sdk.map

/** A camera tilt, in degrees from the vertical. */
data class Tilt(val value: Float = 0f)
