package ru.alneria.sdk

/** A time of day. */
data class DayTime(val hours: Int = 0, val minutes: Int = 0)
