package ru.alneria.sdk.map

/** A colour as a packed ARGB int; the default is transparent. */
data class Color(val argb: Int = 0)
