package ru.alneria.sdk.coordinates

/** Geographic longitude in degrees. */
data class Longitude(val value: Double)
