package ru.alneria.sdk.map

/** A point on the map surface in physical pixels from its top-left corner. */
data class ScreenPoint(val x: Float = 0f, val y: Float = 0f)
