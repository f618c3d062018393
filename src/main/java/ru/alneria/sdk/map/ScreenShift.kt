package ru.alneria.sdk.map

/** A shift on the screen, in pixels. */
data class ScreenShift(val dx: Float = 0f, val dy: Float = 0f)
