package ru.alneria.sdk.map

/** A zoom level of the map style. */
data class StyleZoom(val value: Float = 0f)
