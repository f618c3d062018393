package ru.alneria.sdk.map

/** A length in density-independent pixels. */
data class LogicalPixel(val value: Float = 0f)
