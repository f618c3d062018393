package ru.alneria.sdk.map

/** The drawing order of a map object; higher is drawn above. */
data class ZIndex(val value: Int = 0)
