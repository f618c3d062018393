package ru.alneria.sdk.map

/** A camera zoom level. */
data class Zoom(val value: Float = 0f)
