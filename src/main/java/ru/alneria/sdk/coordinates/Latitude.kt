package ru.alneria.sdk.coordinates

/** Geographic latitude in degrees. */
data class Latitude(val value: Double)
