package ru.alneria.sdk.map

/** The screen's pixels per inch. */
data class DevicePpi(val value: Int)
